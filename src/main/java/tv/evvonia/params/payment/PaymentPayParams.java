/*
 * Parameters for the payment/pay endpoint, carrying an order_sn and a channel as public String
 * fields on top of BaseParams setup.
 */
package tv.evvonia.params.payment;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "payment/pay")
public class PaymentPayParams extends BaseParams {

	public PaymentPayParams(Context mContext) {
		super(mContext);
	}

	public String order_sn;
	public String channel;



}
