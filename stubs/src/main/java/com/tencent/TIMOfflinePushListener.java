/* Stand-in for the Tencent IM SDK (TIM): receives pushes for messages that arrive while no user is logged in. */
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
