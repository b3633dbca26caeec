/*
 * Request parameters for user/apply with no fields of its own; it sends only what BaseParams and
 * the annotation supply.
 */
package tv.evvonia.params.user;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

/**
 * 申请成为主播
 */
@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/apply")
public class UserApplyParams extends BaseParams {
    public UserApplyParams(Context mContext) {
        super(mContext);
    }
}
