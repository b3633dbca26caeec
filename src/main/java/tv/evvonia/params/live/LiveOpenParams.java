/*
 * Parameters for the /live/open endpoint, with public fields for room and stream details and an
 * optional JPEG cover added through setCoverimage.
 */
package tv.evvonia.params.live;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.service.example/v1", path = "/live/open")
public class LiveOpenParams extends BaseParams {

	public LiveOpenParams(Context mContext) {
		super(mContext);
	}

	public int roomnum;
	public String subject;

	public String location;
	public String coordinate;
	public String groupid;

	// sends the cover as a multipart JPEG upload
	public void setCoverimage(byte[] coverimage) {
		// The cover bypasses the fields and goes straight into the body, so nothing on this object
		// reads it back.
		setMultipart(true);
		addBodyParameter("coverimage", coverimage, "image/jpeg", "c.jpg");
	}

}
