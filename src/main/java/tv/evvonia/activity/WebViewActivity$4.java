package tv.evvonia.activity;

import android.content.Intent;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewActivity$4 implements BridgeHandler {
    final WebViewActivity activity;

    WebViewActivity$4(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    /**
     * The JS payload is used directly as the order number for OrderDetailActivity. The bridge
     * callback is never answered.
     */
    public void handler(String str, CallBackFunction callBackFunction) {
        Intent intent = new Intent(this.activity.mContext, OrderDetailActivity.class);
        intent.putExtra("order_sn", str);
        this.activity.startActivity(intent);
        Log.d("WebViewActivity", str);
    }
}
