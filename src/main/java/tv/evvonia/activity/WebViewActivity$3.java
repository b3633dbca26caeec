package tv.evvonia.activity;

import android.view.View;

class WebViewActivity$3 implements View.OnLongClickListener {
    final WebViewActivity activity;

    WebViewActivity$3(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    /**
     * Consumes every long press, so the WebView's default long-press handling never runs.
     */
    public boolean onLongClick(View view) {
        return true;
    }
}
