package tv.evvonia.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.response.PaymentDataResponse;

/**
 * Payments (orders and recharges) go through WeChat: the server's answer to payment/pay or
 * payment/recharge is handed to the WeChat app, which takes the money. When it cannot be handed
 * over, the user is told the payment did not complete.
 */
public class WXPayHelper {
    public static final String CHANNEL = "wx";

    public static void pay(Context context, PaymentDataResponse response) {
        Map<String, String> data = response.getData();
        PayReq req = new PayReq();
        req.appId = data.get("appid");
        req.partnerId = data.get("partnerid");
        req.prepayId = data.get("prepayid");
        req.nonceStr = data.get("noncestr");
        req.timeStamp = data.get("timestamp");
        req.packageValue = data.get("package");
        req.sign = data.get("sign");
        if (!XpaiApplication.wxApi.sendReq(req)) {
            Toast.makeText(context, R.string.pay_not_completed, Toast.LENGTH_SHORT).show();
        }
    }
}
