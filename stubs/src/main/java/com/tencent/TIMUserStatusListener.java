/* Stand-in for the Tencent IM SDK (TIM): told when the service ends the session. */
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
