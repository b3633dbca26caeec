/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the handle to the WeChat app. Plain stand-in. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
