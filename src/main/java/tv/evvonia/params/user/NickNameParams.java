/*
 * Request parameters for user/nickname; the caller sets nickname before sending, and the Context
 * passes straight to BaseParams.
 */
package tv.evvonia.params.user;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/nickname")
public class NickNameParams extends BaseParams {
    public String nickname;

    public NickNameParams(Context mContext) {
        super(mContext);
    }
}
