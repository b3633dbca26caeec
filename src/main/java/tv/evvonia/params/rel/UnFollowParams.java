/*
 * Request parameters for rel/unfollow, shaped like the follow request with the same single rel_uid
 * field, null until the caller sets it.
 */
package tv.evvonia.params.rel;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "rel/unfollow")
public class UnFollowParams extends BaseParams{
    public UnFollowParams(Context mContext) {
        super(mContext);
    }
    public String rel_uid;
}
