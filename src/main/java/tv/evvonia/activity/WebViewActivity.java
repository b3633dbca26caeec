/*
 * Hosts a BridgeWebView with JavaScript and DOM storage on, sets the session cookie before the URL
 * loads, and registers six named bridge handlers that turn page calls into native actions. The pay
 * call leads to a channel dialog and then PaymentControl, and the "payment_pay" reply for this
 * screen is handed to WXPayHelper. File inputs go through PageChromeClient, which keeps one
 * pending callback in mUploadMessage and starts a chooser; onActivityResult answers that callback
 * and clears it. Back steps through web history before leaving the screen, and long presses are
 * swallowed.
 */
package tv.evvonia.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.TIMConversationType;

import tv.evvonia.R;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.PaymentControl;
import tv.evvonia.im.activity.ChatActivity;
import tv.evvonia.response.PaymentDataResponse;
import tv.evvonia.utils.JSONUtils;
import tv.evvonia.utils.SystemTools;
import tv.evvonia.utils.WXPayHelper;
import tv.evvonia.widget.dialog.CashDialog;

/**
 * Shows the H5 page of the extra "web_view_url", signed in with the session cookie. The page calls
 * back through the JS bridge: order detail, pay, home, close, chat and alert.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * One request code is shared by all four chooser entry points, so onActivityResult can tell
     * their result apart from others.
     */
    static final int FILE_CHOOSER_REQUEST = 999;

    /**
     * The activity itself; the handlers use it as the context of their intents.
     */
    Context mContext;
    ProgressBar mProgressBar;
    Toolbar titleBar;
    BridgeWebView webView;
    /** The page's pending file chooser: ValueCallback<Uri[]> from onShowFileChooser, ValueCallback<Uri> from the older calls. */
    ValueCallback mUploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mContext = this;
        mProgressBar = (ProgressBar) findViewById(R.id.web_progress);
        titleBar = (Toolbar) findViewById(R.id.web_title_bar);
        webView = (BridgeWebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // The bridge calls need JavaScript, and DOM storage lets the page use localStorage and
        // sessionStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new PageChromeClient(this));
        webView.setOnKeyListener(new HistoryBackKeyListener(this));
        webView.setOnLongClickListener(new LongPressBlocker(this));
        // Each name has to match what the page calls through the bridge; a name without a
        // registered handler reaches no native code here.
        webView.registerHandler("orderDetail", new OrderDetailHandler(this));
        webView.registerHandler("pay", new PayHandler(this));
        webView.registerHandler("home", new HomeHandler(this));
        webView.registerHandler("close", new CloseHandler(this));
        webView.registerHandler("chat", new ChatHandler(this));
        webView.registerHandler("alert", new AlertHandler(this));
        // The cookie has to be in place before loadUrl, or the first page request goes out without
        // the session.
        SystemTools.setWebViewCookie();
        webView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }

    /** Offers the payment channels for the order; the chosen one pays through PaymentControl. */
    void showPayChannelDialog(final String orderSn, String amount) {
        // Only one channel is offered. Its button dismisses the dialog first, then starts the
        // payment request, whose reply arrives in onEvent.
        new CashDialog.Builder(this)
                .setTitle(getString(R.string.pay_channel_title))
                .setMessage(getString(R.string.pay_order_info, orderSn, amount))
                .setPositiveButton(getString(R.string.pay_channel_wechat), (dialog, which) -> {
                    dialog.dismiss();
                    new PaymentControl(this).pay(orderSn, WXPayHelper.CHANNEL, this);
                })
                .setNegativeButton(getString(R.string.pay_cancel), (dialog, which) -> dialog.dismiss())
                .createDialog(false, R.layout.dialog_app_update)
                .show();
    }

    /** A message with one button; without a listener the button just closes the dialog. */
    void showAlertDialog(String message, String buttonText, DialogInterface.OnClickListener listener) {
        new CashDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(buttonText, listener != null ? listener : (dialog, which) -> dialog.dismiss())
                .createDialog(false, R.layout.dialog_app_update)
                .show();
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // Only the payment reply for this screen is handled, and its content goes to WXPayHelper
        // unchanged.
        if (event.getTarget() == this && "payment_pay".equals(event.getType())) {
            WXPayHelper.pay(this, (PaymentDataResponse) event.getContent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code, or with no pending callback, is ignored.
        if (requestCode == FILE_CHOOSER_REQUEST && mUploadMessage != null) {
            // From Lollipop on, the pending callback came from onShowFileChooser and expects
            // Uri[], which parseResult builds from the result code and intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            } else {
                // Older WebViews expect a single Uri, or null when the user cancelled or picked
                // nothing.
                mUploadMessage.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
            }
            // Clearing it keeps the next chooser from answering this callback a second time.
            mUploadMessage = null;
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /** The page's pay message: {"order_sn": ..., "amount": ...}. */
    public static class PayModel {
        private String order_sn;
        private String amount;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAmount() {
            return amount;
        }
    }

    static class PageChromeClient extends WebChromeClient {
        final WebViewActivity activity;

        PageChromeClient(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        /**
         * The page's load progress, 0 to 100, is copied straight into the bar.
         */
        public void onProgressChanged(WebView webView, int newProgress) {
            this.activity.mProgressBar.setProgress(newProgress);
            super.onProgressChanged(webView, newProgress);
        }

        /**
         * The toolbar shows the page's title as soon as the WebView reports it.
         */
        public void onReceivedTitle(WebView webView, String title) {
            this.activity.titleBar.setTitle(title);
            super.onReceivedTitle(webView, title);
        }

        /**
         * The oldest chooser form has no accept type, so any file type is offered.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Log.i("UPFILE", "in openFile Uri Callback");
            // A chooser left open by an earlier call is answered with null first, so that page
            // call is not left waiting; every entry point does the same.
            if (this.activity.mUploadMessage != null) {
                this.activity.mUploadMessage.onReceiveValue(null);
            }
            this.activity.mUploadMessage = valueCallback;
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for items that can be opened as
            // a stream.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST);
        }

        /**
         * The untyped-callback form; an empty accept type falls back to any file.
         */
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType);
            if (this.activity.mUploadMessage != null) {
                this.activity.mUploadMessage.onReceiveValue(null);
            }
            this.activity.mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST);
        }

        /**
         * The capture hint is only logged; the chooser is the same as in the two-argument form.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
            if (this.activity.mUploadMessage != null) {
                this.activity.mUploadMessage.onReceiveValue(null);
            }
            this.activity.mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST);
        }

        /**
         * From Lollipop on, only the first accept type is used, and the chooser asks for image/jpg
         * when none is given.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            if (this.activity.mUploadMessage != null) {
                this.activity.mUploadMessage.onReceiveValue(null);
            }
            Log.i("UPFILE", "file chooser params：" + fileChooserParams.toString());
            this.activity.mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0 || TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                // Covers a missing params object, a null or empty type array, and an empty first
                // type.
                intent.setType("image/jpg");
            } else {
                // Example: an input accepting image/png and image/gif gives getAcceptTypes()
                // ["image/png", "image/gif"], and the chooser is set to image/png.
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            }
            this.activity.startActivityForResult(Intent.createChooser(intent, "file chooser"), FILE_CHOOSER_REQUEST);
            // Returning true tells the WebView that this code owns the callback; onActivityResult
            // answers it later.
            return true;
        }
    }

    static class HistoryBackKeyListener implements View.OnKeyListener {
        final WebViewActivity activity;

        HistoryBackKeyListener(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // This steps back in web history when possible, otherwise
            // it passes the key on.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK || !this.activity.webView.canGoBack()) {
                // Key-up events fall through here too, so only the down press of back navigates.
                return false;
            }
            this.activity.webView.goBack();
            return true;
        }
    }

    static class LongPressBlocker implements View.OnLongClickListener {
        final WebViewActivity activity;

        LongPressBlocker(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        /**
         * Every long press is consumed, so the WebView does not act on it, for example by starting
         * text selection.
         */
        public boolean onLongClick(View view) {
            return true;
        }
    }

    static class OrderDetailHandler implements BridgeHandler {
        final WebViewActivity activity;

        OrderDetailHandler(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        /**
         * The bridge data is the bare order number, not JSON, and the callback is never answered.
         */
        public void handler(String orderSn, CallBackFunction callBackFunction) {
            Intent intent = new Intent(this.activity.mContext, OrderDetailActivity.class);
            intent.putExtra("order_sn", orderSn);
            this.activity.startActivity(intent);
            Log.d("WebViewActivity", orderSn);
        }
    }

    static class PayHandler implements BridgeHandler {
        final WebViewActivity activity;

        PayHandler(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        public void handler(String json, CallBackFunction callBackFunction) {
            // The data is JSON read into PayModel; its order_sn and amount go to the channel
            // dialog.
            WebViewActivity.PayModel payModel = JSONUtils.fromJson(json, WebViewActivity.PayModel.class);
            this.activity.showPayChannelDialog(payModel.getOrder_sn(), payModel.getAmount());
        }
    }

    static class HomeHandler implements BridgeHandler {
        final WebViewActivity activity;

        HomeHandler(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        public void handler(String data, CallBackFunction callBackFunction) {
            Intent intent = new Intent(this.activity.mContext, MainActivity.class);
            // It returns to an existing MainActivity and clears
            // the screens above it, then this one finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }

    static class CloseHandler implements BridgeHandler {
        final WebViewActivity activity;

        CloseHandler(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        public void handler(String data, CallBackFunction callBackFunction) {
            // Only this screen closes; the screens under it stay.
            this.activity.finish();
        }
    }

    static class ChatHandler implements BridgeHandler {
        final WebViewActivity activity;

        ChatHandler(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        public void handler(String peer, CallBackFunction callBackFunction) {
            // The bridge data is used as the peer of a one-to-one (C2C) conversation.
            ChatActivity.navToChat(this.activity.mContext, peer, TIMConversationType.C2C, "");
        }
    }

    static class AlertHandler implements BridgeHandler {
        final WebViewActivity activity;

        AlertHandler(WebViewActivity webViewActivity) {
            this.activity = webViewActivity;
        }

        public void handler(String message, CallBackFunction callBackFunction) {
            // The message text comes straight from the page; with no listener passed, the button
            // only dismisses.
            this.activity.showAlertDialog(message, "确定", null);
        }
    }
}
