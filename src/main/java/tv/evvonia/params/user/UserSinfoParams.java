/*
 * Request parameters for user/sinfo; nickname is its only field, and the Context passes straight
 * to BaseParams.
 */
package tv.evvonia.params.user;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/sinfo")
public class UserSinfoParams extends BaseParams {

    public UserSinfoParams(Context mContext) {
        super(mContext);
    }

    public String nickname;
}
