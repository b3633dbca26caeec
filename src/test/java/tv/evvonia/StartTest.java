/*
 * Robolectric tests that start the app's activities against an ApiServer started on a free port
 * for each test. api.base points the app at that server, and the cookie store is emptied, so each
 * test begins logged out unless it adds a session cookie. Each test fills the server's state with
 * users, lives, follows and products, then builds the activity. It waits for replies by idling the
 * paused main looper through waitFor. Views are found by their shown text or id and driven with
 * synthetic touches, taps and clicks.
 */
package tv.evvonia;

import static tv.evvonia.ServerRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import apiserver.ApiServer;
import apiserver.Live;
import apiserver.User;

import java.net.HttpCookie;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xutils.http.cookie.DbCookieStore;

import tv.application.XpaiApplication;
import tv.evvonia.activity.MainActivity;
import tv.evvonia.activity.SplashActivity;
import tv.evvonia.activity.UserGuideActivity;
import tv.evvonia.bean.LiveBean;

/** Starting the app: the first-run guide, the home list, the 关注 list and the bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {
    private ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        System.setProperty("api.base", server.base());
        // DbCookieStore keeps cookies between tests, so without this a session added by one test
        // would log in the next.
        DbCookieStore.INSTANCE.removeAll();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void guideOnFirstStartOnly() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The lambda returns null, not false, while waiting, because waitFor stops on any non-null
        // value.
        waitFor(() -> splash.isFinishing() ? true : null);
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        // On a first start the splash starts two activities, the guide and then the main screen,
        // which are read back in that order.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        ((ViewPager) activity.findViewById(R.id.guide_pager)).setCurrentItem(3, false);
        // Moves to page index 3 without animation, then idles so that page is in place before the
        // start button is clicked.
        idle();
        activity.findViewById(R.id.guide_start).performClick();
        assertTrue(activity.isFinishing());
        // The second start below reads this flag and opens only the main screen.
        assertTrue(activity.getSharedPreferences("guide", 0).getBoolean("show", false));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> again.isFinishing() ? true : null);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // This time the splash starts just one activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void homeListShowsTheServersLivesWithTheirProducts() {
        Live live = server.state.openLive(server.state.newUser(), null, "春季新品直播");
        // 19900 is the price in fen, shown below as ¥ 199.0.
        server.state.addProduct(live, "真丝围巾", "19900", "5", null);
        server.state.addProduct(server.state.openLive(server.state.newUser(), null, "秋季直播"), "羊绒大衣", "59900", "1", null);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = waitFor(() -> find(main.getWindow().getDecorView(), "春季新品直播"));
        View item = (View) row.getParent();
        // Climbs from the title view to the row that holds the product strip.
        while (item.findViewById(R.id.product_list_pager) == null) {
            item = (View) item.getParent();
        }
        Gallery products = item.findViewById(R.id.product_list_pager);
        // The strip holds only this live's own product, not the other live's coat.
        assertEquals(1, products.getAdapter().getCount());
        assertNotNull(find(products, "真丝围巾"));
        assertEquals("¥ 199.0", ((TextView) products.findViewById(R.id.index_price)).getText().toString());

        // a row made for one live and recycled for the other: its strip opens the live it shows now
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ListView list = (ListView) item.getParent();
        ListAdapter lives = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Passing the row built for position 0 as convertView makes the adapter rebind it for
        // position 1, as a scrolling list would.
        View recycled = lives.getView(1, lives.getView(0, null, list), list);
        ((Gallery) recycled.findViewById(R.id.product_list_pager)).performItemClick(null, 0, 0);
        // The live opened from the recycled strip must be the second one, not the one the row was
        // first built for.
        assertEquals(((LiveBean) lives.getItem(1)).getId(), LiveBean.getNowLiveBean().getId());
    }

    @Test
    public void homeListWithoutLivesShowsTheEmptyState() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no lives on the server, the list shows the content_no_video text.
        assertNotNull(waitFor(() -> find(main.getWindow().getDecorView(), main.getString(R.string.content_no_video))));
    }

    @Test
    public void followTabShowsTheLivesOfFollowedUsers() {
        User me = server.state.newUser();
        User followed = server.state.newUser();
        // me follows followed, and only followed opens a live that the follow tab should list.
        server.state.follow(me.uid, followed.uid);
        server.state.openLive(followed, null, "关注的人在直播");
        server.state.openLive(server.state.newUser(), null, "别人的直播");
        // The sid cookie carries the server session for me, so the app's requests are made as that
        // user.
        DbCookieStore.INSTANCE.add(new HttpCookie("sid", server.state.openSession(me)));
        XpaiApplication.unreadCount = 1; // 消息 shows its badge beside the tabs

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // unreadCount is static, so it is put back to 0 right after the activity is built and does
        // not carry into other tests.
        XpaiApplication.unreadCount = 0;
        // Waits for the home list to load before the follow tab is tapped.
        waitFor(() -> find(main.getWindow().getDecorView(), "别人的直播"));
        tapFollowTab(main);
        waitFor(() -> find(main.getWindow().getDecorView(), "关注的人在直播"));
        // The other user's live is gone once the follow tab is selected.
        assertNull(find(main.getWindow().getDecorView(), "别人的直播"));
        RelativeLayout avatars = waitFor(() -> {
            RelativeLayout list = main.findViewById(R.id.header_img_list);
            return list != null && list.getChildCount() > 0 ? list : null;
        });
        // One followed user gives exactly one avatar.
        assertEquals(1, avatars.getChildCount());

        // a pull down from the top reloads the followed users: their avatars stay one each
        View list = avatars;
        while (!(list instanceof PullToRefreshListView)) {
            list = (View) list.getParent();
        }
        PullToRefreshListView pulled = (PullToRefreshListView) list;
        // A down at y 200 and an up at y 500 make the pull, and the assertion below checks that it
        // started a refresh.
        touch(pulled, MotionEvent.ACTION_DOWN, 200);
        long now = SystemClock.uptimeMillis();
        pulled.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(pulled.isRefreshing());
        waitFor(() -> pulled.isRefreshing() ? null : true);
        // Checked on the same container after the refresh, so reloaded avatars must replace the
        // old ones rather than be added to them.
        assertEquals(1, avatars.getChildCount());
    }

    @Test
    public void followTabWithoutLivesKeepsItsEmptyStateWhenTheLivesComeAgain() {
        User me = server.state.newUser();
        // The followed user has no live, so the follow tab has nothing to list.
        server.state.follow(me.uid, server.state.newUser().uid);
        DbCookieStore.INSTANCE.add(new HttpCookie("sid", server.state.openSession(me)));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapFollowTab(main);
        String none = main.getString(R.string.content_no_people);
        // Waits until the follow header exists and the content_no_people text is shown.
        View empty = waitFor(() -> main.findViewById(R.id.header_img_list) != null
                ? find(main.getWindow().getDecorView(), none) : null);
        View list = empty;
        while (!(list instanceof PullToRefreshListView)) {
            list = (View) list.getParent();
        }
        PullToRefreshListView pulled = (PullToRefreshListView) list;
        // scrolled to its end, a pull up asks for the lives alone, so their reply comes after the follow list's
        pulled.getRefreshableView().setSelection(pulled.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A down at y 400 and an up at y 200 make a 200 px upward drag.
        touch(list, MotionEvent.ACTION_DOWN, 400);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 200, 0));
        assertTrue(pulled.isRefreshing());
        waitFor(() -> pulled.isRefreshing() ? null : true);
        // The empty-state text must still be shown after the lives reply has arrived.
        assertNotNull(find(main.getWindow().getDecorView(), none));
    }

    @Test
    public void bottomBarHidesWhileScrollingOnAndComesBack() {
        for (int i = 0; i < 4; i++) {
            server.state.openLive(server.state.newUser(), null, "直播" + i);
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_view_live_list)).getRefreshableView();
        // waitFor asks for more than four adapter entries once the four lives have loaded.
        waitFor(() -> list.getAdapter().getCount() > 4 ? true : null);
        View bottom = main.findViewById(R.id.main_bottom);
        // a finger moving up (the list scrolls on), then down
        touch(list, MotionEvent.ACTION_DOWN, 400);
        // Moves up in 10 px steps from 400 to 360, so the list scrolls on and the bottom bar
        // hides.
        for (int y = 390; y >= 360; y -= 10) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        assertEquals(View.GONE, bottom.getVisibility());
        // A single 10 px move back down is enough to bring the bar back.
        touch(list, MotionEvent.ACTION_MOVE, 370);
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    /**
     * Every synthetic event uses one timestamp and x = 100, varying only the action and y. The
     * looper is idled after each event so its handlers have run before the next.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
        idle();
    }


    /** A finger's tap on the top bar's 关注 tab, given to the window where the tab is drawn. */
    private static void tapFollowTab(Activity main) {
        // The tab strip is the TabLayout's first child, and the follow tab is the strip's second
        // child.
        View tab = ((ViewGroup) ((TabLayout) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1);
        ServerRule.tap(tab);
        // The tab becomes selected only if the tap, delivered at its drawn position, reached it
        // through the window.
        assertTrue(tab.isSelected());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server's replies give a non-null value (10 s at most). */
    private static <T> T waitFor(Supplier<T> value) {
        // 500 tries, each followed by a 20 ms sleep, make up the 10 s limit.
        for (int i = 0; i < 500; i++) {
            idle();
            T result = value.get();
            // Null means not yet; any other value, including false, ends the wait.
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no reply in time");
    }
}
