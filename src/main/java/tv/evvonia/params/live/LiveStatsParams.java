/*
 * Parameters for the live/stats endpoint, carrying one private liveid that callers set through
 * setLiveid before sending; the rest comes from BaseParams.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/stats")
public class LiveStatsParams extends BaseParams {

	public LiveStatsParams(Context mContext) {
		super(mContext);
	}

	private String liveid;

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}
}
