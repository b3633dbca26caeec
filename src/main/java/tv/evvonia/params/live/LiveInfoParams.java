/*
 * Parameters for the live/info endpoint, identifying the stream through the public liveid field
 * alongside whatever BaseParams supplies.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/info")
public class LiveInfoParams extends BaseParams {

	public LiveInfoParams(Context mContext) {
		super(mContext);
	}

	public String liveid;

}
