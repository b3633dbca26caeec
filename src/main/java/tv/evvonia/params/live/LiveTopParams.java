/*
 * Parameters for the live/top endpoint with no fields of its own; BaseParams supplies all request
 * setup.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/top")
public class LiveTopParams extends BaseParams {

	public LiveTopParams(Context mContext) {
		super(mContext);
	}

}
