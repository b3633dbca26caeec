/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): plain stand-in; no WeChat app is present, so registering with it fails and no request (sign-in, payment) can be handed to it: nothing is ever paid. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api();
    }

    private static class Api implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
