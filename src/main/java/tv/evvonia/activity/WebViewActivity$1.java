package tv.evvonia.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the progress bar and the title. Routes page file pickers to a system GET_CONTENT chooser
 * with request code 999, which the result handler must match.
 */
class WebViewActivity$1 extends WebChromeClient {
    final WebViewActivity activity;

    WebViewActivity$1(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    public void onProgressChanged(WebView webView, int i) {
        this.activity.mProgressBar.setProgress(i);
        super.onProgressChanged(webView, i);
    }

    public void onReceivedTitle(WebView webView, String str) {
        this.activity.titleBar.setTitle(str);
        super.onReceivedTitle(webView, str);
    }

    /**
     * The legacy openFileChooser overloads are not part of the public WebChromeClient API. Older
     * WebViews call them by name, so the signatures must stay unchanged.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        Log.i("UPFILE", "in openFile Uri Callback");
        // Answers any pending callback with null before replacing it, so the earlier request is
        // cancelled rather than left waiting.
        if (this.activity.mUploadMessage != null) {
            this.activity.mUploadMessage.onReceiveValue(null);
        }
        this.activity.mUploadMessage = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);
    }

    public void openFileChooser(ValueCallback valueCallback, String str) {
        Log.i("UPFILE", "in openFile Uri Callback has accept Type" + str);
        if (this.activity.mUploadMessage != null) {
            this.activity.mUploadMessage.onReceiveValue(null);
        }
        this.activity.mUploadMessage = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        // An empty accept type falls back to any file type.
        intent.setType(TextUtils.isEmpty(str) ? "*/*" : str);
        this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
        Log.i("UPFILE", "in openFile Uri Callback has accept Type" + str + "has capture" + str2);
        if (this.activity.mUploadMessage != null) {
            this.activity.mUploadMessage.onReceiveValue(null);
        }
        this.activity.mUploadMessage = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(TextUtils.isEmpty(str) ? "*/*" : str);
        this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);
    }

    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        if (this.activity.mUploadMessage != null) {
            this.activity.mUploadMessage.onReceiveValue(null);
        }
        Log.i("UPFILE", "file chooser params：" + fileChooserParams.toString());
        this.activity.mUploadMessage = valueCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        // Only the first accept type is used. Without a usable one the picker defaults to
        // image/jpg, not the legacy wildcard.
        if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0 || TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
            intent.setType("image/jpg");
        } else {
            intent.setType(fileChooserParams.getAcceptTypes()[0]);
        }
        this.activity.startActivityForResult(Intent.createChooser(intent, "file chooser"), 999);
        return true;
    }
}
