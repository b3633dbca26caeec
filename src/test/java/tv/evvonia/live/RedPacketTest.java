package tv.evvonia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.evvonia.ServerRule.await;
import static tv.evvonia.ServerRule.find;
import static tv.evvonia.live.RoomFixture.message;
import static tv.evvonia.live.RoomFixture.popup;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.Packet;
import apiserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.activity.MyBalanceActivity;
import tv.evvonia.bean.RedPacketChatItem;
import tv.evvonia.utils.MathUtil;
import tv.evvonia.view.PreMoneyView;

/** Red packets in the room: sending one, grabbing one and its details, too late. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    /**
     * The tip expected on a grab that gets nothing, and on tapping a spent packet's row.
     */
    private static final String TOO_LATE = "手慢了,下次再来喔!~";
    @Rule
    public final ServerRule server = new ServerRule();
    private final RoomFixture fixture = new RoomFixture();
    private State state;

    @Before
    public void setUp() {
        fixture.start(server.server);
        state = server.server.state;
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** With the balance (fen) on the server, the room's red packet panel filled in with count and amount (yuan). */
    private View sendPanel(long balance, String count, String amount) {
        // Balances are in fen: 10000 shows as "100.0" on the panel.
        state.balances.put(fixture.viewer.uid, balance);
        fixture.enter().findViewById(R.id.live_red_packet).performClick();
        View panel = popup();
        // The panel loads the balance from the server; filling the fields before it arrives could
        // check against no balance.
        await(() -> text(panel, R.id.balanceTextView).length() > 0);
        ((TextView) panel.findViewById(R.id.numsEditText)).setText(count);
        ((TextView) panel.findViewById(R.id.moneysEditText)).setText("."); // typed on the way, not yet a number
        ((TextView) panel.findViewById(R.id.moneysEditText)).setText(amount);
        return panel;
    }

    @Test
    public void sendingAPacketDebitsTheBalanceAndTheChatShowsIt() {
        View panel = sendPanel(10000, "5", "20");
        assertEquals("100.0", text(panel, R.id.balanceTextView));
        panel.findViewById(R.id.sendButton).performClick();
        // 10000 fen less 20 yuan (2000 fen) leaves 8000, so the amount typed is the packet's
        // total, not each share's.
        await(() -> state.balance(fixture.viewer.uid) == 8000);
        Packet packet = state.packets.values().iterator().next();
        assertEquals("2000", packet.total_amount);
        assertEquals("5", packet.cnt);
        assertEquals("2", packet.packet_type);

        ListView chat = fixture.room.get().findViewById(R.id.live_chat_list);
        await(() -> chat.getAdapter().getCount() == 1);
        RedPacketChatItem item = (RedPacketChatItem) chat.getAdapter().getItem(0);
        assertEquals(packet.id, item.getRedPacketId());
        assertEquals(fixture.viewer.nickname, text(chat.getAdapter().getView(0, null, chat), R.id.redPacketText));
    }

    @Test
    public void aPacketAboveTheBalanceIsRefused() {
        // 1000 fen is 10 yuan, below the 20 yuan asked, so the panel offers charging instead of
        // sending.
        View panel = sendPanel(1000, "5", "20");
        assertEquals(View.GONE, panel.findViewById(R.id.sendButton).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.chargeButton).getVisibility());
        // The charge button starts the balance screen from the room.
        panel.findViewById(R.id.chargeButton).performClick();
        assertEquals(MyBalanceActivity.class.getName(),
                shadowOf(fixture.room.get()).getNextStartedActivity().getComponent().getClassName());
        // Nothing is sent: no packet and an unchanged balance.
        assertTrue(state.packets.isEmpty());
        assertEquals(1000, state.balance(fixture.viewer.uid));
    }

    /** The host's follow packet of count shares in the live. */
    private Packet packet(String count) {
        Packet packet = new Packet();
        // id and packet_id get the same new id.
        packet.id = packet.packet_id = state.newId();
        packet.live_id = fixture.live.id;
        packet.sender_id = fixture.host.uid;
        packet.sender_nickname = fixture.host.nickname;
        packet.packet_type = "1";
        // The amount in fen is the count followed by "00": "3" gives "300".
        packet.total_amount = packet.balance = count + "00";
        packet.cnt = packet.remain_count = count;
        packet.create_ts = State.now();
        state.packets.put(packet.id, packet);
        return packet;
    }

    /** The host's red-packet message reaches the room and the viewer taps its row. */
    private RedPacketChatItem tap(LiveActivity room, Packet packet) {
        // Fields after type, uid, nickname, text, floating and head image carry the packet's id
        // and type.
        assertTrue(fixture.deliver(fixture.host.uid, message("200", fixture.host.uid, fixture.host.nickname, "发了一个红包", "0",
                "null", packet.id, packet.packet_type)));
        ListView chat = room.findViewById(R.id.live_chat_list);
        // deliver idles, so the new message's row is already last in the chat.
        int last = chat.getAdapter().getCount() - 1;
        chat.performItemClick(null, last, last);
        return (RedPacketChatItem) chat.getAdapter().getItem(last);
    }

    @Test
    public void grabbingGivesAnAmountAndTheDetailsListShowsIt() {
        Packet packet = packet("3");
        // sent by another viewer of the room
        packet.sender_id = state.newUser().uid;
        LiveActivity room = fixture.enter();
        tap(room, packet);
        await(() -> popup() != null && find(popup(), "领取此红包并关注主播~") != null);
        popup().findViewById(R.id.openMenoyImage).performClick();
        await(() -> popup() != null && popup().findViewById(R.id.moneyList) != null
                && ((ListView) popup().findViewById(R.id.moneyList)).getAdapter() != null);

        // The grab amount is random on the server, so the expected text is its first grab
        // converted from fen to yuan the way the app formats it.
        String yuan = MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(packet.grabs.get(0).amount));
        assertEquals(yuan, text(popup(), R.id.moneyTextView));
        ListView list = popup().findViewById(R.id.moneyList);
        // One row: the viewer's own grab.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(fixture.viewer.nickname, text(row, R.id.money_detil_name));
        assertEquals(yuan + "元", text(row, R.id.money_detil_amount));
        // a follow packet: the grabber follows the host now, not the packet's sender
        assertTrue(state.isFollowing(fixture.viewer.uid, fixture.host.uid));
        assertFalse(state.isFollowing(fixture.viewer.uid, packet.sender_id));
        // The room's follow button hides once the viewer follows the host.
        assertEquals(View.GONE, room.findViewById(R.id.live_follow).getVisibility());
    }

    @Test
    public void aSecondGrabAndAGrabAfterTheLastShareAreTooLate() {
        // A packet of 3 shares to grab twice, and one of a single share to lose to someone else.
        Packet grabbed = packet("3");
        Packet gone = packet("1");
        LiveActivity room = fixture.enter();
        RedPacketChatItem grabbedItem = tap(room, grabbed);
        await(() -> popup() != null && find(popup(), "领取此红包并关注主播~") != null);
        PreMoneyView card = (PreMoneyView) popup();
        card.findViewById(R.id.openMenoyImage).performClick();
        await(() -> grabbed.grabs.size() == 1);
        // the same user grabs again, from a card still open
        PreMoneyView again = new PreMoneyView(room, PreMoneyView.FOLLOW_VIEW);
        again.setRedPacketChatItem(grabbedItem);
        again.setIShowMoneyDetil(room);
        again.findViewById(R.id.openMenoyImage).performClick();
        await(() -> TOO_LATE.equals(text(again, R.id.tipTextView)));
        // The server kept one grab: the same user gets nothing the second time.
        assertEquals(1, grabbed.grabs.size());

        // someone else takes the last share while the viewer's card is open
        tap(room, gone);
        await(() -> popup() != null && find(popup(), "领取此红包并关注主播~") != null);
        // The other user's grab is written straight into State, taking the whole balance and
        // leaving no share.
        Packet.Grab other = new Packet.Grab();
        other.user_id = fixture.host.uid;
        other.amount = gone.balance;
        gone.grabs.add(other);
        gone.balance = gone.remain_count = "0";
        PreMoneyView late = (PreMoneyView) popup();
        late.findViewById(R.id.openMenoyImage).performClick();
        await(() -> TOO_LATE.equals(text(late, R.id.tipTextView)));
        // The viewer's late grab added nothing; the only grab is the other one.
        assertEquals(1, gone.grabs.size());
        // and its row, tapped now, says so at once
        tap(room, gone);
        // A new card, not the one open before, shows the tip straight away.
        await(() -> popup() != late && find(popup(), TOO_LATE) != null);
    }
}
