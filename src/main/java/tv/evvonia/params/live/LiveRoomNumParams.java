/*
 * Parameters for the live/room_num endpoint; it adds no fields, so only BaseParams setup reaches
 * the request.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/room_num")
public class LiveRoomNumParams extends BaseParams {

	public LiveRoomNumParams(Context mContext) {
		super(mContext);
	}

}
