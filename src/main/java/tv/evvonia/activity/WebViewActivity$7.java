package tv.evvonia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewActivity$7 implements BridgeHandler {
    final WebViewActivity activity;

    WebViewActivity$7(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    /**
     * Lets the page close this screen. The payload and callback are ignored.
     */
    public void handler(String str, CallBackFunction callBackFunction) {
        this.activity.finish();
    }
}
