package tv.evvonia.activity;

import android.view.KeyEvent;
import android.view.View;

class WebViewActivity$2 implements View.OnKeyListener {
    final WebViewActivity activity;

    WebViewActivity$2(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // 0 is ACTION_DOWN and 4 is BACK. This steps back in web history when possible, otherwise
        // it passes the key on.
        if (keyEvent.getAction() != 0 || i != 4 || !this.activity.webView.canGoBack()) {
            return false;
        }
        this.activity.webView.goBack();
        return true;
    }
}
