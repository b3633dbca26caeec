/*
 * Checks following from both sides of a pair of server users, and the user search that leads to a
 * homepage. logIn creates both users, names the host and logs in as me. A test switches sides by
 * adding a "sid" cookie for the other user with logInAs. FollowingActivity is kept as an
 * ActivityController so the same list can be paused and resumed to load again. Row text is read by
 * rendering adapter rows directly.
 */
package tv.evvonia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import apiserver.User;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import java.net.HttpCookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xutils.http.cookie.DbCookieStore;
import tv.evvonia.R;
import tv.evvonia.ServerRule;

/** Follow and unfollow from a homepage, the following and fans lists, the user search. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    @Rule public ServerRule api = new ServerRule();
    private User me;
    /**
     * The followed user; it gets a nickname so the search can find it by part of it.
     */
    private User host;

    @Before
    public void logIn() {
        me = api.server.state.newUser();
        host = api.server.state.newUser();
        host.nickname = "小明同学";
        logInAs(me);
    }

    @After
    public void logOut() {
        DbCookieStore.INSTANCE.removeAll();
    }

    @Test
    public void followFromTheHomepageThenUnfollow() {
        PerHomepageActivity home = Robolectric.buildActivity(PerHomepageActivity.class, new Intent()
                .putExtra("uid", host.uid).putExtra("user_nickname", host.nickname)).setup().get();
        TextView follow = home.findViewById(R.id.btn_follow);
        // Text in follow_count shows the homepage data has loaded, so the click acts on a known
        // state.
        ServerRule.await(() -> ((TextView) home.findViewById(R.id.follow_count)).getText().length() > 0);
        follow.performClick();
        // The button's label changes only once the server has confirmed the follow.
        ServerRule.await(() -> "取消关注".contentEquals(follow.getText()));
        // As me, the following list shows the host; list waits until it has exactly one row.
        ActivityController<FollowingActivity> following = list(false);
        assertEquals(host.nickname, name(following, 0));
        // As host, the fans list shows me.
        logInAs(host);
        ActivityController<FollowingActivity> fans = list(true);
        assertEquals(me.nickname, name(fans, 0));

        // The session is switched back before unfollowing, because the homepage's click acts for
        // whoever holds the session.
        logInAs(me);
        follow.performClick();
        ServerRule.await(() -> "关注".contentEquals(follow.getText()));
        // Cycling through pause and resume is what makes the open lists fetch again here, and both
        // must now be empty.
        following.pause().resume();
        ServerRule.await(() -> adapter(following).getCount() == 0);
        logInAs(host);
        fans.pause().resume();
        ServerRule.await(() -> adapter(fans).getCount() == 0);
    }

    @Test
    public void searchByPartOfANicknameOpensTheHomepage() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        PullToRefreshListView list = search.findViewById(R.id.search_list);
        search("小明", search);
        // Part of the host's nickname matches only the host; the list's first row is a header, so
        // one user gives a count of two.
        ServerRule.await(() -> list.getRefreshableView().getAdapter().getCount() == 2); // the header and one user
        // Position 1 is the first user after the header.
        list.getRefreshableView().performItemClick(null, 1, 1);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(PerHomepageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(host.uid, intent.getStringExtra("uid"));
        assertEquals("小明同学", intent.getStringExtra("user_nickname"));

        search("无此人", search);
        // With no match only the header remains.
        ServerRule.await(() -> list.getRefreshableView().getAdapter().getCount() == 1);
    }

    private static void search(String text, SearchActivity search) {
        ((TextView) search.findViewById(R.id.search_input)).setText(text);
        search.findViewById(R.id.search_btn).performClick();
    }

    private void logInAs(User user) {
        // Adds the cookie for the given user; each switch in the tests calls this again.
        DbCookieStore.INSTANCE.add(new HttpCookie("sid", api.server.state.openSession(user)));
    }

    /** The following (or fans) list, once it shows one user. */
    private static ActivityController<FollowingActivity> list(boolean fans) {
        // The extra "isFans" picks the fans list when true and the following list when false.
        ActivityController<FollowingActivity> list = Robolectric.buildActivity(FollowingActivity.class,
                new Intent().putExtra("isFans", fans)).setup();
        ServerRule.await(() -> adapter(list).getCount() == 1);
        return list;
    }

    private static ListAdapter adapter(ActivityController<FollowingActivity> list) {
        // Looked up through the controller each time, so a reload after resume is seen.
        return ((ListView) list.get().findViewById(R.id.following_list)).getAdapter();
    }

    private static String name(ActivityController<FollowingActivity> list, int position) {
        // Renders the row fresh with no convertView and reads the name shown in it.
        View row = adapter(list).getView(position, null, list.get().findViewById(R.id.following_list));
        return ((TextView) row.findViewById(R.id.user_name)).getText().toString();
    }
}
