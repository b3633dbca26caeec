package tv.evvonia.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import tv.evvonia.R;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.PaymentControl;
import tv.evvonia.response.PaymentDataResponse;
import tv.evvonia.utils.SystemTools;
import tv.evvonia.utils.WXPayHelper;
import tv.evvonia.widget.dialog.CashDialog;

/**
 * Shows the H5 page of the extra "web_view_url", signed in with the session cookie. The page calls
 * back through the JS bridge: order detail, pay, home, close, chat and alert.
 */
public class WebViewActivity extends BaseActivity {
    static final int FILE_CHOOSER_REQUEST = 999;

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
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebViewActivity$1(this));
        webView.setOnKeyListener(new WebViewActivity$2(this));
        webView.setOnLongClickListener(new WebViewActivity$3(this));
        webView.registerHandler("orderDetail", new WebViewActivity$4(this));
        webView.registerHandler("pay", new WebViewActivity$5(this));
        webView.registerHandler("home", new WebViewActivity$6(this));
        webView.registerHandler("close", new WebViewActivity$7(this));
        webView.registerHandler("chat", new WebViewActivity$8(this));
        webView.registerHandler("alert", new WebViewActivity$9(this));
        SystemTools.setWebViewCookie();
        webView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }

    /** Offers the payment channels for the order; the chosen one pays through PaymentControl. */
    void showPayChannelDialog(final String orderSn, String amount) {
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
        if (event.getTarget() == this && "payment_pay".equals(event.getType())) {
            WXPayHelper.pay(this, (PaymentDataResponse) event.getContent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST && mUploadMessage != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                mUploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            } else {
                mUploadMessage.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
            }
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
}
