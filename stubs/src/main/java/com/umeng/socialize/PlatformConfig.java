/* Stand-in for the Umeng share SDK (com.umeng.socialize): the platforms' app keys, kept. Plain stand-in. */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        KEYS.put("sina", new String[]{appKey, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qzone", new String[]{appId, appKey});
    }
}
