/*
 * Request parameters for share/stage; seven public string fields hold the share values, and each
 * stays null until the caller sets it.
 */
package tv.evvonia.params.share;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "share/stage")
public class ShareParams extends BaseParams{
    public ShareParams(Context mContext) {
        super(mContext);
    }

    public String user;
    public String product;
    public String stage;
    public String title;
    public String room;
    public String place;
    public String uid;

}
