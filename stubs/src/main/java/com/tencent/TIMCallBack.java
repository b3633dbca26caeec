/* Stand-in for the Tencent IM SDK (TIM): result callback of an asynchronous call, answered on the main thread. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
