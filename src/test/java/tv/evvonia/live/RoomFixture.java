package tv.evvonia.live;

import static tv.evvonia.ServerRule.find;
import static org.robolectric.Shadows.shadowOf;
import static tv.evvonia.ServerRule.await;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.Live;
import apiserver.User;

import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUser;

import java.net.HttpCookie;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xutils.http.cookie.DbCookieStore;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.activity.MainActivity;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.live.avcontrollers.QavsdkControl;
import tv.evvonia.utils.MessageUtil;

/**
 * A host's live on the server stand-in with its IM group, a viewer signed in as the app's login leaves
 * it (session cookie, cached user, IM and AV account), and the viewer in the live's room.
 */
class RoomFixture {
    ApiServer api;
    User host;
    User viewer;
    Live live;
    ActivityController<MainActivity> main;
    ActivityController<LiveActivity> room;

    void start(ApiServer api) {
        this.api = api;
        host = api.state.newUser();
        live = api.state.openLive(host, null, "春季新品");
        live.groupid = "group_" + live.id;
        TIMGroupManager.getInstance().addServiceGroup(live.groupid, "ChatRoom", live.subject, host.uid);
        viewer = api.state.newUser();
        signIn(api, viewer);
    }

    /** The user signed in as the app's login leaves it: session cookie, cached user, IM and AV account. */
    static void signIn(ApiServer api, User user) {
        DbCookieStore.INSTANCE.add(new HttpCookie("sid", api.state.openSession(user)));
        // the user/info data with the login's signature, cached
        UserInfoBean me = new Gson().fromJson(ApiServer.GSON.toJson(user), UserInfoBean.class);
        me.writeToCache(me);
        me = me.getCacheUserInfo(); // as the app reads it back at its start
        UserInfoBean.setMySelfUserinfo(me);
        XpaiApplication.getInstance().setMyUserInfo(me);
        TIMUser tim = new TIMUser();
        tim.setIdentifier(user.uid);
        TIMManager.getInstance().login(0, tim, user.signature, new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        QavsdkControl.getInstance().setAvConfig(0, "", user.uid, user.signature);
        QavsdkControl.getInstance().startContext();
        idle();
    }

    /** The viewer taps the live in the home list and the room it opens comes up. */
    LiveActivity enter() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> find(main.get().getWindow().getDecorView(), live.subject) != null);
        View row = find(main.get().getWindow().getDecorView(), live.subject);
        while (row.findViewById(R.id.framelayout) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.framelayout).performClick();
        await(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        room = Robolectric.buildActivity(LiveActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        idle();
        return room.get();
    }


    void stop() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        DbCookieStore.INSTANCE.removeAll();
    }

    /** The room's popup (card, report, share panel) that shows now. */
    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    /** A room message of MessageUtil's format from someone else: type, uid, nickname, text, floating, head image. */
    static TIMMessage message(String... fields) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData((String.join(MessageUtil.Split, fields) + MessageUtil.Split).getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    /** The service hands a message of sender in the live's group to the viewer; false when not a member. */
    boolean deliver(String sender, TIMMessage msg) {
        boolean delivered = TIMManager.getInstance().deliverMessage(TIMConversationType.Group, live.groupid, sender, msg);
        idle();
        return delivered;
    }

    /** Types of the room messages the group holds, oldest first. */
    List<String> groupMessageTypes() {
        List<String> types = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.Group, live.groupid).getMessage(100, null,
                new com.tencent.TIMValueCallBack<List<TIMMessage>>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(List<TIMMessage> msgs) {
                        for (TIMMessage msg : msgs) {
                            TIMElem elem = msg.getElement(0);
                            types.add(0, MessageUtil.getMessage(((TIMCustomElem) elem).getData()).getType());
                        }
                    }
                });
        idle();
        return types;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
