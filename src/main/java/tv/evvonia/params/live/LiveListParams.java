/*
 * Parameters for the live/list endpoint with no fields of its own, so only BaseParams setup goes
 * out.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/list")
public class LiveListParams extends BaseParams {

	public LiveListParams(Context mContext) {
		super(mContext);
	}

}
