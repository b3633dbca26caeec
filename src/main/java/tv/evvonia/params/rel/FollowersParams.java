/*
 * Request parameters for rel/followers with no fields of its own; only the annotated path and
 * whatever BaseParams supplies apply.
 */
package tv.evvonia.params.rel;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "rel/followers")
public class FollowersParams extends BaseParams{
    public FollowersParams(Context mContext) {
        super(mContext);
    }
}
