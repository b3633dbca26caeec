/*
 * Stores the uid, token and expiry of a Weibo login so that they outlast the process.
 */
package tv.evvonia.open;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the preferences "weibo_token".
 */
public class AccessTokenKeeper {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // commit writes synchronously on the calling thread, and it replaces any values stored
        // earlier under the same keys.
        context.getSharedPreferences("weibo_token", Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .commit();
    }
}
