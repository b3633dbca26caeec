/*
 * Request parameters for user/info with no fields of its own; only the annotated path and whatever
 * BaseParams supplies apply.
 */
package tv.evvonia.params.user;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/info")
public class UserInfoParams extends BaseParams {
    public UserInfoParams(Context mContext) {
        super(mContext);
    }
}
