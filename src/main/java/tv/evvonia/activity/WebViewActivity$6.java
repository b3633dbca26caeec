package tv.evvonia.activity;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewActivity$6 implements BridgeHandler {
    final WebViewActivity activity;

    WebViewActivity$6(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public void handler(String str, CallBackFunction callBackFunction) {
        Intent intent = new Intent(this.activity.mContext, MainActivity.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. It returns to an existing MainActivity and clears
        // the screens above it, then this one finishes.
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
