/* Stand-in for the Tencent IM SDK (TIM): result callback carrying a value, answered on the main thread. */
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
