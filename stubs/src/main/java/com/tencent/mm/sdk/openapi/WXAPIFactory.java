/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): plain stand-in; no WeChat app is present, so registering with it fails. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api();
    }

    private static class Api implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }
    }
}
