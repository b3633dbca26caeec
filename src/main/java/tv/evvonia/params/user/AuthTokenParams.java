/*
 * Request parameters for user/auth/token; five string fields, with expire_time kept as text rather
 * than a number, are filled by the caller before sending.
 */
package tv.evvonia.params.user;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/auth/token")
public class AuthTokenParams extends BaseParams {
    public AuthTokenParams(Context mContext) {
        super(mContext);
    }

    public String openid;
    public String platform;
    public String token;
    public String expire_time;
    public String code;

}
