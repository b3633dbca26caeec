/*
 * Parameters for the live/friends endpoint; it declares no fields, so the request carries only
 * what BaseParams supplies.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/friends")
public class LiveFriendsListParams extends BaseParams {

	public LiveFriendsListParams(Context mContext) {
		super(mContext);
	}

}
