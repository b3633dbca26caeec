/*
 * Covers the viewer side of a live through RoomFixture: in setUp it prepares a host, a viewer and
 * a live on the API server, and tearDown calls its stop. Each test enters through fixture.enter or
 * a scheme link, then drives views and checks the server's viewer map, the group's message types
 * or the texts on screen. fixture.deliver sends messages from other users into the room, and its
 * boolean is asserted true while the viewer is a member and false after leaving.
 */
package tv.evvonia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.evvonia.ServerRule.await;
import static tv.evvonia.live.RoomFixture.idle;
import static tv.evvonia.live.RoomFixture.message;
import static tv.evvonia.live.RoomFixture.popup;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.State;
import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.scheme.SchemeService;

/** Watching a live: entering, chat, notices, the host card's report, leaving. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final RoomFixture fixture = new RoomFixture();

    @Before
    public void setUp() {
        fixture.start(server.server);
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Builds the row straight from the adapter instead of reading on-screen children, so a line
     * can be checked without a layout pass.
     */
    private static String chatLine(LiveActivity room, int position) {
        ListView list = room.findViewById(R.id.live_chat_list);
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.tv_chatcontent);
    }

    @Test
    public void enteringShowsTheLiveAndJoinsItsGroup() {
        LiveActivity room = fixture.enter();
        assertEquals(fixture.host.nickname, text(room.getWindow().getDecorView(), R.id.live_host_name));
        // Entering registers the viewer in the live's viewer map on the server.
        assertTrue(fixture.live.viewers.containsKey(fixture.viewer.uid));
        // a member of the group: the service hands the host's messages to the viewer
        assertTrue(fixture.deliver(fixture.host.uid, message("100", fixture.host.uid, fixture.host.nickname, "欢迎", "0", "")));
        // the group got the viewer's enter notice, and the room counts the viewer in
        assertEquals("104", fixture.groupMessageTypes().get(0));
        // Both counters count only this viewer, so each shows 1.
        assertEquals("1人在线", text(room.getWindow().getDecorView(), R.id.live_viewer_num));
        assertEquals("人气 1", text(room.getWindow().getDecorView(), R.id.live_praise_num));
        // while in the room its heartbeat keeps the viewer counted
        fixture.live.viewers.put(fixture.viewer.uid, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> fixture.live.viewers.get(fixture.viewer.uid) > 0);
    }

    @Test
    public void aLinkOpensTheRoomOfItsLive() {
        // The scheme service may start other screens before the room, so intents are taken until
        // one names LiveActivity.
        SchemeService.getInstance().process("xpaitv://tv.evvonia/live?liveId=" + fixture.live.id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(LiveActivity.class.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        fixture.room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        View screen = fixture.room.get().getWindow().getDecorView();
        // The host name comes from the server's live details, so it is awaited before the
        // membership checks.
        await(() -> fixture.host.nickname.equals(text(screen, R.id.live_host_name)));
        assertTrue(fixture.live.viewers.containsKey(fixture.viewer.uid));
        assertTrue(fixture.deliver(fixture.host.uid, message("100", fixture.host.uid, fixture.host.nickname, "欢迎", "0", "")));
    }

    @Test
    public void sentMessageShowsInTheChat() {
        LiveActivity room = fixture.enter();
        ((TextView) room.findViewById(R.id.live_input)).setText("这件多少钱");
        room.findViewById(R.id.live_send).performClick();
        idle();
        // Own messages show at once as nickname, two spaces, then the text; in the group, this
        // chat message comes second, after the message sent on entering.
        assertEquals(fixture.viewer.nickname + "  这件多少钱", chatLine(room, 0));
        assertEquals("100", fixture.groupMessageTypes().get(1));
    }

    @Test
    public void incomingMessagesShowWhereTheirTypeGoes() {
        LiveActivity room = fixture.enter();
        View screen = room.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the viewer's own enter notice has shown
        // A chat message from another user goes into the list and also adds one floating view.
        fixture.deliver("2001", message("100", "2001", "小明", "好看", "1", ""));
        assertEquals("小明  好看", chatLine(room, 0));
        assertEquals(1, ((android.view.ViewGroup) room.findViewById(R.id.live_floating_layer)).getChildCount());
        // An entering user goes to the prompt line instead of the chat, and the online count rises
        // to 2.
        fixture.deliver("2002", message("104", "2002", "小红", "", "0", ""));
        assertEquals("小红  进入了房间", text(screen, R.id.tv_prompt));
        assertEquals("2人在线", text(screen, R.id.live_viewer_num));
        fixture.deliver("2003", message("103", "2003", "小刚", "关注了主播", "0", ""));
        // Advancing 5 s lets the earlier prompt give way to the follow notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("小刚  关注了主播", text(screen, R.id.tv_prompt));
        // Only the chat message reached the list; neither prompt notice was added to it.
        assertEquals(1, ((ListView) room.findViewById(R.id.live_chat_list)).getAdapter().getCount());
    }

    @Test
    public void reportSendsTheChosenTextAsItsCategory() {
        LiveActivity room = fixture.enter();
        // Tapping the host's avatar opens the card popup; report then shows the categories, and
        // the third item is picked.
        room.findViewById(R.id.live_host_head).performClick();
        await(() -> popup() != null);
        assertEquals(fixture.host.nickname, text(popup(), R.id.nameTextView));
        popup().findViewById(R.id.reportTextView).performClick();
        idle();
        popup().findViewById(R.id.item3Wrapper).performClick();
        popup().findViewById(R.id.confirmButton).performClick();
        await(() -> !fixture.api.state.reports.isEmpty());
        State.Report report = fixture.api.state.reports.get(0);
        assertEquals(fixture.live.id, report.liveid);
        // The category sent is the chosen item's text, not its position.
        assertEquals("虚假交易/商品等", report.category);
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingLeavesTheLiveAndQuitsTheGroup() {
        LiveActivity room = fixture.enter();
        // Close finishes the room; it is then destroyed by hand and removed from the fixture
        // before the server is awaited to drop the viewer.
        room.findViewById(R.id.live_close).performClick();
        assertTrue(room.isFinishing());
        fixture.room.pause().stop().destroy();
        fixture.room = null;
        await(() -> !fixture.live.viewers.containsKey(fixture.viewer.uid));
        // After leaving the group, the viewer is no longer reached by deliver.
        assertFalse(fixture.deliver(fixture.host.uid, message("100", fixture.host.uid, fixture.host.nickname, "再见", "0", "")));
    }
}
