/*
 * Parameters for the live/off endpoint, with liveid, selltime_hour and publish kept private behind
 * getters and setters.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/off")
public class LiveOffParams extends BaseParams {

	public LiveOffParams(Context mContext) {
		super(mContext);
	}

	private String liveid;
	/**
	 * Held as a String, so any numeric check or conversion is left to the caller.
	 */
	private String selltime_hour;
	/**
	 * Primitive boolean, so it stays false until setPublish(true) is called.
	 */
	private boolean publish;

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getSelltime_hour() {
		return selltime_hour;
	}

	public void setSelltime_hour(String selltime_hour) {
		this.selltime_hour = selltime_hour;
	}

	public boolean isPublish() {
		return publish;
	}

	public void setPublish(boolean publish) {
		this.publish = publish;
	}
}
