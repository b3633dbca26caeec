/* Stand-in for the Tencent QAL SDK (com.tencent.qalsdk): plain stand-in; the app here runs in one process, its main one. */
package com.tencent.qalsdk.sdk;

import android.content.Context;

public class MsfSdkUtils {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
