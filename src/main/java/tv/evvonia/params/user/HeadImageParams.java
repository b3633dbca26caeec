/*
 * Builds a user/headimage request whose only payload is a file added as a JPEG part.
 */
package tv.evvonia.params.user;

import android.content.Context;

import java.io.File;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/headimage")
public class HeadImageParams extends BaseParams{
    public HeadImageParams(Context mContext) {
        super(mContext);
    }

    public void setHeadimage(File headimage) {
        // Multipart is switched on so the file is sent as a part.
        setMultipart(true);
        addBodyParameter("head", headimage, "image/jpeg", "c.jpg");
    }
}
