package tv.evvonia.params.payment;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

/**
 * Recharge of the balance. The amount goes out as the float's text (yuan); it has no getter, because
 * XHttpUtils.getSign casts every getter's value to String.
 */
@HttpRequest(host = "https://api.service.example/v1", path = "payment/recharge")
public class RechargeParams extends BaseParams {

    public RechargeParams(Context mContext) {
        super(mContext);
    }

    private float amount;
    private String channel;

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
