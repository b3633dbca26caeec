/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the handle to the WeChat app. Plain stand-in. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to the WeChat app; false when it could not be handed over. */
    boolean sendReq(BaseReq req);
}
