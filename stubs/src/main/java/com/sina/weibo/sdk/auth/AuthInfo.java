/* Stand-in for the Sina Weibo SDK sign-in: the app's registration (app key, redirect URL, scope). Plain stand-in. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
