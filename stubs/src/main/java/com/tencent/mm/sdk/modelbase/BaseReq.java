/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase): a request handed to the WeChat app. Plain stand-in. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
