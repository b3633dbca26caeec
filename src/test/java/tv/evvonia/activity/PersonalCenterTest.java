/*
 * Covers the personal center screens against the fake server, most of them after
 * LoginTest.loggedIn. The NATIVE graphics mode gives Robolectric real bitmap encoding and
 * decoding, so a picture keeps its size all the way to the screen. Main screens built before the
 * login are paused and resumed later, so that they show what the server now holds. The replay test
 * seeds lives on the server directly and turns them into finished replays with ended.
 */
package tv.evvonia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.Live;
import apiserver.User;
import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.bean.LiveBean;

/** The personal center's screens: avatar, nickname, play setting, open shop, my replays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterTest {
    @Rule public ServerRule api = new ServerRule();

    /**
     * Reads the current text of a TextView on the given screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShownInThePersonalCenter() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        User user = LoginTest.loggedIn(api);
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        // A 3 by 2 picture, so that its width of 3 identifies it on screen.
        File picture = new File(info.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        info.findViewById(R.id.header_img).performClick();
        // The avatar click opens a dialog, and pic_lib in it chooses the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_lib).performClick();
        // the album answers with a picture
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The server sets headimage once the upload is done.
        ServerRule.await(() -> user.headimage != null);
        ImageView header = (ImageView) main.findViewById(R.id.header_img);
        // Picasso hands its results over in batches after a delay of the (simulated) clock
        ServerRule.await(() -> {
            // Each check moves the simulated clock on by 250 ms, then compares the shown bitmap's
            // width.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 3;
        });
    }

    @Test
    public void nicknameChangeShowsAndAnEmptyOneIsRefused() {
        // Paused before the login, the main screen shows the new nickname only once it is resumed
        // at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        User user = LoginTest.loggedIn(api);
        ModifyInfoActivity modify = Robolectric.setupActivity(ModifyInfoActivity.class);
        modify.nickname.setText("");
        modify.findViewById(R.id.save).performClick();
        // An empty nickname is refused on the screen with a toast, before any request.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        modify.nickname.setText("小酱");
        modify.findViewById(R.id.save).performClick();
        ServerRule.await(modify::isFinishing);
        assertEquals("小酱", user.nickname);
        assertEquals("小酱", text(main.resume().get(), R.id.nikceName));
    }

    @Test
    public void playSettingIsKept() {
        PlaySettingActivity setting = Robolectric.setupActivity(PlaySettingActivity.class);
        // With nothing saved, phone_net is checked.
        assertEquals(R.id.phone_net, ((RadioGroup) setting.findViewById(R.id.network_group)).getCheckedRadioButtonId());
        setting.findViewById(R.id.phone_wifi).performClick();
        // A new screen reads the saved choice, so the setting outlasts the activity.
        PlaySettingActivity again = Robolectric.setupActivity(PlaySettingActivity.class);
        assertEquals(R.id.phone_wifi, ((RadioGroup) again.findViewById(R.id.network_group)).getCheckedRadioButtonId());
    }

    @Test
    public void openShopRowsFollowTheServer() {
        User user = LoginTest.loggedIn(api);
        // Pairs of server status and expected label; only status "0" makes the row clickable.
        for (String[] status : Arrays.asList(new String[] {"0", "未申请"}, new String[] {"2", "审核中"})) {
            // Applications are stored under the user's uid and read again when each new list
            // loads.
            api.server.state.applications.put(user.uid, status[0]);
            MyListActivity list = Robolectric.buildActivity(MyListActivity.class,
                    new Intent().putExtra("homepage_label", "open_shop")).setup().get();
            ServerRule.await(() -> status[1].equals(text(list, R.id.authentication_apply_status)));
            assertEquals("0".equals(status[0]), list.findViewById(R.id.authentication_apply_status).isClickable());
            // The mobile row shows as verified in both cases.
            assertEquals("已认证", text(list, R.id.mobile_apply_status));
        }
    }

    @Test
    public void aHostsReplaysEntryListsTheOwnEndedLivesPageByPage() {
        // Created with the login phone number in advance, so loggedIn logs into this account;
        // live_enabled shows the replay entry.
        User user = api.server.state.newUser(); // a host, who logs in next
        user.mobile = LoginTest.PHONE;
        user.live_enabled = "true";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        LoginTest.loggedIn(api);
        View replays = main.resume().get().findViewById(R.id.playback_rel);
        assertEquals(View.VISIBLE, replays.getVisibility());
        Set<String> mine = new HashSet<>();
        // Twelve finished lives, more than a first page of 10, so a second page is needed.
        for (int i = 0; i < 12; i++) {
            mine.add(ended(api.server.state.openLive(user, null, "回放" + i)));
        }
        // Another user's replay and the host's own live that has not ended must not be listed.
        ended(api.server.state.openLive(api.server.state.newUser(), null, "别人的"));
        api.server.state.openLive(user, null, "直播中");
        replays.performClick();
        MyListActivity list = Robolectric.buildActivity(MyListActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.demand_list);
        ListView rows = pull.getRefreshableView();
        // The first row is the refresh header, then one page of 10.
        ServerRule.await(() -> rows.getCount() == 1 + 10); // the refresh header, then the first page
        // Scrolls to the last row, then a drag upward from y 400 to y 100 pulls up to load the
        // next page.
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 100, 0));
        ServerRule.await(() -> rows.getCount() == 1 + 12); // the next page is added below
        Set<String> shown = new HashSet<>();
        for (int i = 1; i < rows.getCount(); i++) {
            shown.add(((LiveBean) rows.getItemAtPosition(i)).getSubject());
        }
        // Comparing sets checks that exactly the host's twelve replays show, in any order.
        assertEquals(mine, shown);
    }

    /**
     * Turns a live into a published replay with its video ready and an end 60 after its start,
     * e.g. begin_ts "1000" gives end_ts "1060".
     */
    private static String ended(Live live) {
        live.status = Live.ENDED;
        live.end_ts = String.valueOf(Long.parseLong(live.begin_ts) + 60);
        live.published = true;
        live.video_is_ready = "1";
        return live.subject;
    }
}
