/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelpay): a payment request for the WeChat app, filled from the server's prepay answer. Plain stand-in. */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
