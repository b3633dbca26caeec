/* Stand-in for the JPush SDK (cn.jpush.android.api): the style of push notifications. Plain stand-in, the type only. */
package cn.jpush.android.api;

public class BasicPushNotificationBuilder {
}
