/* Stand-in for the Umeng share SDK (com.umeng.socialize): the share platforms. Plain stand-in. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE
}
