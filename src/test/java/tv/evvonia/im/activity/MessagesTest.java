/*
 * Checks private messages end to end on TIMManager. login signs in, deliver injects a one-to-one
 * text message from the peer and runs the main looper, and top sets the package of the top running
 * task. That package decides between the two paths: with the app's own package on top, the message
 * is counted in the static XpaiApplication.unreadCount and shown in badges, and with another
 * package on top it becomes a notification. Opening the chat clears the count.
 */
package tv.evvonia.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import apiserver.User;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import java.net.HttpCookie;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;
import org.xutils.http.cookie.DbCookieStore;
import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.activity.FollowingActivity;
import tv.evvonia.activity.MainActivity;
import tv.evvonia.bean.ChatItem;

/** Private messages: the unread count and its badges, the conversation list, the chat, the notice in the background. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * nanoTime gives each test instance a peer name of its own, so conversations from earlier
     * tests do not mix into the list.
     */
    private final String peer = "peer" + System.nanoTime();

    @Test
    public void incomingMessageIsCountedListedAndReadInTheChat() {
        login();
        // The app's own package is on top, so it counts as being in the foreground and no
        // notification is expected.
        top(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        deliver("你好");
        // One message raises the static count to 1, shown as "1" on the badge, with the unread
        // flag visible as well.
        assertEquals(1, XpaiApplication.unreadCount);
        TextView badge = main.findViewById(R.id.recent_unread_num);
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.unread_flag).getVisibility());
        assertEquals(0, notifications().getAllNotifications().size());

        main.findViewById(R.id.msg).performClick();
        RecentListActivity recent = Robolectric.buildActivity(RecentListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The conversation list fills from posted work, so the looper runs before the first row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView conversations = recent.findViewById(R.id.recent_list);
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals(peer, ((TextView) row.findViewById(R.id.recent_peer)).getText().toString());
        assertEquals("你好", ((TextView) row.findViewById(R.id.recent_last)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.recent_unread)).getText().toString());

        // Clicking the row opens ChatActivity for that conversation.
        shadowOf(conversations).performItemClick(0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(recent).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView messages = chat.findViewById(R.id.chat_list);
        assertEquals("你好", ((ChatItem) messages.getAdapter().getItem(0)).getTextContent());
        // Opening the chat clears the count, and the badge on the still-alive MainActivity hides.
        assertEquals(0, XpaiApplication.unreadCount);
        assertEquals(View.GONE, badge.getVisibility());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("在吗");
        // The sent message becomes item 1 and is marked as the user's own.
        chat.findViewById(R.id.chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatItem sent = (ChatItem) messages.getAdapter().getItem(1);
        assertEquals("在吗", sent.getTextContent());
        assertTrue(sent.getIsSelf());
        // A message arriving while its chat is open is added as item 3 and not counted as unread.
        deliver("在的");
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals(0, XpaiApplication.unreadCount);
    }

    @Test
    public void messageInTheBackgroundIsNotified() {
        login();
        // Another package is on top, so the app counts as being in the background and the message
        // must become a notification titled with the peer.
        top("com.android.launcher");
        deliver("你好");
        Notification notice = notifications().getAllNotifications().get(0);
        assertEquals(peer, shadowOf(notice).getContentTitle().toString());
        assertEquals("你好", shadowOf(notice).getContentText().toString());
    }

    @Test
    public void chatOpensFromTheFollowingListsLetterButton() {
        User me = rule.server.state.newUser();
        User friend = rule.server.state.newUser();
        // The follow is stored on the server, so the following list gets exactly one row.
        rule.server.state.follow(me.uid, friend.uid);
        DbCookieStore.INSTANCE.removeAll();
        DbCookieStore.INSTANCE.add(new HttpCookie("sid", rule.server.state.openSession(me)));
        FollowingActivity following = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        ListView list = following.findViewById(R.id.following_list);
        ServerRule.await(() -> list.getAdapter().getCount() == 1);
        // The letter button starts ChatActivity for result with request code 1 and the friend's
        // uid as "identify".
        list.getAdapter().getView(0, null, list).findViewById(R.id.private_letter).performClick();
        ShadowActivity.IntentForResult chat = shadowOf(following).getNextStartedActivityForResult();
        assertEquals(ChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals(friend.uid, chat.intent.getStringExtra("identify"));
        assertEquals(1, chat.requestCode);
    }

    private void login() {
        TIMUser user = new TIMUser();
        user.setIdentifier("me" + System.nanoTime());
        // onError throws, so a refused login fails the test instead of going unnoticed.
        TIMManager.getInstance().login(0, user, "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void deliver(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The peer is passed as both of these arguments; deliverMessage must report the message as
        // accepted.
        assertTrue(TIMManager.getInstance().deliverMessage(TIMConversationType.C2C, peer, peer, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity on top of the device's task list (XpaiApplication.isRunningForeground reads it). */
    private static void top(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The class name is built from the package; the tests vary only the package.
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
