package tv.evvonia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewActivity$9 implements BridgeHandler {
    final WebViewActivity activity;

    WebViewActivity$9(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public void handler(String str, CallBackFunction callBackFunction) {
        // Shows the page's text in a dialog with a 确定 (OK) button, and the third argument is null.
        this.activity.showAlertDialog(str, "确定", null);
    }
}
