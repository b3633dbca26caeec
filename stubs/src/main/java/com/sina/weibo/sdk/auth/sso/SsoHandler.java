/*
 * Stand-in for the Sina Weibo SDK sign-in: the authorization through the Weibo app or its web page. Plain
 * stand-in: neither can be reached here, so authorize() answers the listener with an exception on the main thread.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onWeiboException(new WeiboException("微博授权服务不可用")));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
