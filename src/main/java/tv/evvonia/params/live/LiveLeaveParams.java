/*
 * Parameters for the live/leave endpoint; the caller fills liveid with the stream's ID, and other
 * setup comes from BaseParams.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/leave")
public class LiveLeaveParams extends BaseParams {

	public LiveLeaveParams(Context mContext) {
		super(mContext);
	}

	public String liveid;

}
