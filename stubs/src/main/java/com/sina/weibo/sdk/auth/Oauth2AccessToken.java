/* Stand-in for the Sina Weibo SDK sign-in: the OAuth 2 access token (uid, token, expiry time). Plain stand-in. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String phoneNum = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /** From the OAuth result: uid, access_token, expires_in (seconds from now) and phone_num; null for no result. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(values.getString("uid", ""));
        accessToken.setToken(values.getString("access_token", ""));
        accessToken.phoneNum = values.getString("phone_num", "");
        Object expiresIn = values.get("expires_in");
        if (expiresIn != null) {
            try {
                long secs = Long.parseLong(expiresIn.toString().trim());
                accessToken.setExpiresTime(secs > 0 ? System.currentTimeMillis() + secs * 1000 : 0);
            } catch (NumberFormatException e) {
                accessToken.setExpiresTime(0);
            }
        }
        return accessToken;
    }

    /** A token that is set and not yet expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /** Expiry time in ms since the epoch; 0 when unknown. */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
