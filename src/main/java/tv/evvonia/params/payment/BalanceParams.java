/*
 * Parameters for the payment/get_balance endpoint; with no fields of its own, it sends only what
 * BaseParams sets up.
 */
package tv.evvonia.params.payment;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "payment/get_balance")
public class BalanceParams extends BaseParams{
	public BalanceParams(Context mContext) {
		super(mContext);
	}

}
