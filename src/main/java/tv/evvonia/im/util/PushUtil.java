/*
 * Turns incoming IM messages into system notifications. The single instance is built when the
 * class initializes, and its constructor registers it as an observer of MessageEvent, so update
 * runs for each message MessageEvent passes on. Only another user's C2C message that arrives while
 * the app is not in the foreground produces a notification. Its text is the first element's text,
 * or a generic string for other element types, and tapping it opens RecentListActivity.
 * Notifications are keyed by sender, so a newer message from the same peer replaces the older one.
 */
package tv.evvonia.im.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.util.Observable;
import java.util.Observer;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.im.activity.RecentListActivity;
import tv.evvonia.im.event.MessageEvent;

/**
 * Made at start (InitBusinessHelper.initApp) beside MessageEvent, the hub of new IM messages: a
 * private message that comes while the app is in the background is shown as a notification, which
 * opens the conversations.
 */
public class PushUtil implements Observer {
    /**
     * Notification channels are required from API 26 on; this id names the one channel these
     * notifications use.
     */
    private static final String CHANNEL_ID = "im_message";
    /**
     * Built eagerly, so registration with MessageEvent happens once, on the first getInstance
     * call.
     */
    private static final PushUtil instance = new PushUtil();

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
    }

    public static PushUtil getInstance() {
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable's data is the TIMMessage that MessageEvent passes to notifyObservers.
        TIMMessage message = (TIMMessage) data;
        if (message.isSelf() || message.getConversation().getType() != TIMConversationType.C2C
                || XpaiApplication.getInstance().isRunningForeground()) {
            return;
        }
        Context context = XpaiApplication.getInstance();
        TIMElem elem = message.getElement(0);
        // Only element 0 is read. An image or custom first element gets the generic
        // push_new_message text.
        String text = elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : context.getString(R.string.push_new_message);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so repeating this
            // call for every message keeps one channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.main_my_message), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK is needed because the context is the application, not an activity.
        Intent intent = new Intent(context, RecentListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Auto-cancel removes the notification when tapped. Request code 0 with
        // FLAG_UPDATE_CURRENT means every notification shares one PendingIntent, and
        // FLAG_IMMUTABLE is required by newer platform targets.
        builder.setSmallIcon(R.mipmap.starticon)
                .setContentTitle(message.getSender())
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The sender's hashCode is the notification id, so a second message from the same sender
        // replaces the first rather than stacking.
        manager.notify(message.getSender().hashCode(), builder.build());
    }
}
