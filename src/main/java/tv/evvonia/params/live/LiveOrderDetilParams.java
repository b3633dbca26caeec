/*
 * Parameters for the /live/stats/detail endpoint, holding a liveid and a value c, both private and
 * set through setters.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "/live/stats/detail")
public class LiveOrderDetilParams extends BaseParams {

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}
	/**
	 * These fields sit after their accessors and before the constructor; declaration order does
	 * not change how Java resolves them.
	 */
	private String liveid;
	private String c;
	public LiveOrderDetilParams(Context mContext) {
		super(mContext);
	}

}
