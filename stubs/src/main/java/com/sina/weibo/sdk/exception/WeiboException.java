/* Stand-in for the Sina Weibo SDK: the error of a sign-in. Plain stand-in. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
