package tv.evvonia.activity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import tv.evvonia.utils.JSONUtils;

class WebViewActivity$5 implements BridgeHandler {
    final WebViewActivity activity;

    WebViewActivity$5(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    /**
     * The payload is JSON parsed into PayModel, and its order number and amount open the payment
     * channel dialog.
     */
    public void handler(String str, CallBackFunction callBackFunction) {
        WebViewActivity.PayModel payModel = JSONUtils.fromJson(str, WebViewActivity.PayModel.class);
        this.activity.showPayChannelDialog(payModel.getOrder_sn(), payModel.getAmount());
    }
}
