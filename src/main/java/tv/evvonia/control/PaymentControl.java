/*
 * Sends payment requests: paying an order through a channel, reading the balance and recharging.
 * Each tags a new ResponseEvent with target and its type string and hands the params to
 * XHttpUtils. pay and getBalance pass a Context through, the shorter pay passes null, and recharge
 * uses the overload without one.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.payment.BalanceParams;
import tv.evvonia.params.payment.PaymentPayParams;
import tv.evvonia.params.payment.RechargeParams;
import tv.evvonia.response.BalanceDataResponse;
import tv.evvonia.response.PaymentDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class PaymentControl extends BaseControl {
    public PaymentControl(Context context) {
        super(context);
    }

    public PaymentControl(Context _context, Object _target) {
        super(_context, _target);
    }

    public void pay(String order_sn, String channel) {
        pay(order_sn, channel, null);
    }

    public void pay(String order_sn, String channel, Context context) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("payment_pay");
        PaymentPayParams params = new PaymentPayParams(mContext);
        params.order_sn = order_sn;
        params.channel = channel;
        // Both order_sn and channel are sent as given, with no check here.
        xHttpUtils.post(params, PaymentDataResponse.class, responseEvent, context);
    }

    public void getBalance(Context context) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("payment_get_balance");
        BalanceParams params = new BalanceParams(mContext);
        xHttpUtils.get(params, BalanceDataResponse.class, responseEvent, context);
    }

    /**
     * amount is sent as the float given; the reply shares PaymentDataResponse with pay but comes
     * under "payment_RECHARGE", whose capitals a receiver must match.
     */
    public void recharge(float amount, String channel) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("payment_RECHARGE");
        RechargeParams params = new RechargeParams(mContext);
        params.setAmount(amount);
        params.setChannel(channel);
        xHttpUtils.post(params, PaymentDataResponse.class, responseEvent);
    }
}
