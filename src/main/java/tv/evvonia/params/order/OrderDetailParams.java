/*
 * Parameters for the order/detail endpoint; the caller sets order_sn, while the BaseParams
 * constructor handles common setup.
 */
package tv.evvonia.params.order;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "order/detail")
public class OrderDetailParams extends BaseParams{

	public OrderDetailParams(Context context) {
		super(context);
	}
	public String order_sn;


}
