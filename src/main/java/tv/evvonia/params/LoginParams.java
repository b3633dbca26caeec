/*
 * Request for the user/login path with the shared BaseParams headers; username and password start
 * as fixed defaults that callers may overwrite.
 */
package tv.evvonia.params;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "user/login")
public class LoginParams extends BaseParams {
    public String username = "demo_user";
    public String password = "PASSWORD_PLACEHOLDER";
    public LoginParams(Context mContext) {
        super(mContext);
    }
}
