/*
 * Parameters for the /order/delivered endpoint, naming the order through the public order_sn field
 * beside BaseParams setup.
 */
package tv.evvonia.params.order;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "/order/delivered")
public class DeliveredParams extends BaseParams {

	public DeliveredParams(Context mContext) {
		super(mContext);
	}

	public String order_sn;


}
