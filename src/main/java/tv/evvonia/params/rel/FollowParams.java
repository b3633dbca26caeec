/*
 * Request parameters for the rel/follow endpoint; rel_uid is its only field and the Context passes
 * straight to BaseParams.
 */
package tv.evvonia.params.rel;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "rel/follow")
public class FollowParams extends BaseParams{
    public FollowParams(Context mContext) {
        super(mContext);
    }

    public String rel_uid;
}
