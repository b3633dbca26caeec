/*
 * Parameters for the live/alive endpoint, naming the stream by its liveid; everything else comes
 * from the BaseParams constructor.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/alive")
public class LiveAliveParams extends BaseParams {

	public LiveAliveParams(Context mContext) {
		super(mContext);
	}

	public String liveid;

}
