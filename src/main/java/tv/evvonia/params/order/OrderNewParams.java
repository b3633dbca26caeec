/*
 * Parameters for the order/new endpoint, with live, items, address and balance all held as public
 * Strings, so any encoding happens before assignment.
 */
package tv.evvonia.params.order;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "order/new")
public class OrderNewParams extends BaseParams {

	public OrderNewParams(Context mContext) {
		super(mContext);
	}

	public String live ;
	public String items ;
	public String address ;
	public String balance;


}
