/* Stand-in for the Tencent IM SDK (TIM): a push for a message that arrived while no user was logged in; doNotify shows it as a system notification. */
package com.tencent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class TIMOfflinePushNotification {
    private static final String CHANNEL_ID = "tim_offline_push";

    private final TIMConversationType conversationType;
    private final String conversationId;
    private final String title;
    private final String content;

    TIMOfflinePushNotification(TIMConversationType conversationType, String conversationId, String sender, String content) {
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.title = sender;
        this.content = content.isEmpty() ? "收到一条新消息" : content;
    }

    /** Posts the push through NotificationManager with that small icon; a tap opens the app's launcher screen. One notification per conversation. */
    public void doNotify(Context context, int iconId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconId)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify((conversationType + "/" + conversationId).hashCode(), builder.build());
    }
}
