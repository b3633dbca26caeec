/*
 * Parameters for the live/bind_channel endpoint: a stream ID, room number, channel ID and source
 * URL, each a private String reached only through its getter and setter pair.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "live/bind_channel")
public class LiveBindChannelParams extends BaseParams {

	public LiveBindChannelParams(Context mContext) {
		super(mContext);
	}

	private String liveid;// 直播ID
	private String roomnum;// 直播间号

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getRoomnum() {
		return roomnum;
	}

	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * channel_id and url are declared below the accessors that use them; Java resolves fields
	 * regardless of order, so this layout has no effect.
	 */
	private String channel_id;// 通道ID
	private String url;// 直播源地址



}
