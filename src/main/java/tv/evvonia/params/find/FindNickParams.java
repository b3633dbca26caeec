/*
 * Parameters for the find/nick endpoint, carrying one nick value; shared setup comes from the
 * BaseParams constructor.
 */
package tv.evvonia.params.find;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "find/nick")
public class FindNickParams extends BaseParams {


	public FindNickParams(Context mContext) {
		super(mContext);
	}

	public String nick;

}
