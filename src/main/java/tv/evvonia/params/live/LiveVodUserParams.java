/*
 * Parameters for the live/vod/user endpoint, taking a uid and an offset_liveid as public String
 * fields next to BaseParams setup.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/vod/user")
public class LiveVodUserParams extends BaseParams {

	public LiveVodUserParams(Context mContext) {
		super(mContext);
	}

	public String uid;
	public String offset_liveid;

}
