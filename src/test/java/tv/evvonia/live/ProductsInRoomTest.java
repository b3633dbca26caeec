package tv.evvonia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.evvonia.ServerRule.await;
import static tv.evvonia.ServerRule.find;
import static tv.evvonia.ServerRule.tap;
import static tv.evvonia.live.RoomFixture.idle;
import static tv.evvonia.live.RoomFixture.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.Address;
import apiserver.ApiServer;
import apiserver.Order;
import apiserver.Product;
import apiserver.State;

import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.xutils.http.cookie.DbCookieStore;

import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.activity.AddressActivity;
import tv.evvonia.activity.OrderNewActivity;
import tv.evvonia.activity.WebViewActivity;
import tv.evvonia.bean.MessageBean;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.utils.MessageUtil;
import tv.evvonia.view.ProductInfoAdapter;

/** The live's products in the room, the big list, and buying one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProductsInRoomTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final RoomFixture fixture = new RoomFixture();
    /**
     * Order screens and the host's bare activity built by tests; each is paused, stopped and
     * destroyed in tearDown, ahead of the fixture's own teardown.
     */
    private final List<ActivityController<?>> others = new ArrayList<>();
    private State state;
    /**
     * The tests read the server's changes to this product through this reference: its stock after
     * an order and its soldout flag after the host takes it off.
     */
    private Product scarf;

    @Before
    public void setUp() {
        fixture.start(server.server);
        state = server.server.state;
        // The fourth argument is the stock, which the row reports as 仅剩 2件;
        // quantityAboveStockIsHeldAtStock relies on it being 2.
        scarf = state.addProduct(fixture.live, "真丝围巾", "19900", "2", null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> each : others) {
            each.pause().stop().destroy();
        }
        fixture.stop();
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The room with its products shown; a finger tap on the strip's 购买 opens the big list: its row. */
    private View bigListRow(LiveActivity room, int position) {
        Gallery strip = room.findViewById(R.id.product_list_pager);
        // Products load asynchronously, so this waits until the strip holds the wanted position
        // before touching it.
        await(() -> strip.getAdapter().getCount() > position);
        idle();
        // A Gallery only has children for the items it lays out, so the child index is the
        // position less the first visible one; position 0 with first visible 0 gives child 0.
        tap(strip.getChildAt(position - strip.getFirstVisiblePosition()).findViewById(R.id.btn_add_cart));
        // popup() is null when no popup shows; the cast then gives null and the next line throws.
        ListView list = (ListView) popup();
        // A fresh row from the adapter, not the list's laid-out child; its buttons still run the
        // adapter's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** The buy button of the big list's row opens the order screen (from the application). */
    private OrderNewActivity buy(View row) {
        row.findViewById(R.id.add_cart_btn).performClick();
        // Takes the started intent off the application's queue, so each call consumes it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs create, start and resume before the order screen is returned.
        ActivityController<OrderNewActivity> order = Robolectric.buildActivity(OrderNewActivity.class, intent).setup();
        others.add(order);
        return order.get();
    }

    /**
     * Stored straight into State, not through address/create, both as an address of the viewer and
     * as the viewer's default, so address/get_def returns it; without it the order screen sends
     * the user to pick one, as withoutDefaultAddressTheUserIsSentToPickOne shows.
     */
    private Address defaultAddress() {
        Address address = new Address();
        address.address_id = state.newId();
        address.uid = fixture.viewer.uid;
        address.receiver_name = "张三";
        address.phone = "13800000000";
        address.province = "浙江省";
        address.city = "杭州市";
        address.county = "西湖区";
        address.address = "文三路1号";
        state.addresses.put(address.address_id, address);
        state.defaultAddresses.put(fixture.viewer.uid, address.address_id);
        return address;
    }

    /** A product notice of the host's, in MessageUtil's format. */
    private boolean notice(String msg) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(msg.getBytes());
        TIMMessage timMessage = new TIMMessage();
        timMessage.addElement(elem);
        // Returns deliver's result, which is false when the viewer is not in the live's group.
        return fixture.deliver(fixture.host.uid, timMessage);
    }

    private static ProductBean bean(Product product) {
        // Round-trips through the server's JSON into the app's ProductBean, so the bean carries
        // the product's fields as they are at the call: bean(scarf) after setting the stock to 7
        // carries 7.
        return new Gson().fromJson(ApiServer.GSON.toJson(product), ProductBean.class);
    }

    @Test
    public void roomShowsTheLivesProductsAndFollowsTheHostsNotices() {
        Product coat = state.addProduct(fixture.live, "羊毛大衣", "59900", "1", null);
        LiveActivity room = fixture.enter();
        Gallery strip = room.findViewById(R.id.product_list_pager);
        // Two products: the scarf from setUp and the coat just added.
        await(() -> strip.getAdapter().getCount() == 2);
        idle();
        assertNotNull(find(strip, "真丝围巾"));
        assertNotNull(find(strip, "羊毛大衣"));

        // the host changes the scarf's stock (7 on hand) and takes the coat off
        scarf.items.get(0).inventory_onhand = "7";
        coat.soldout = true;
        assertTrue(notice(MessageUtil.getModifyProductMsg(bean(scarf), false)));
        assertTrue(notice(MessageUtil.getOffProductMsg(bean(coat), false)));
        // The off notice removes the coat, so the strip goes from 2 items to 1, leaving the scarf
        // at position 0.
        await(() -> strip.getAdapter().getCount() == 1);
        View first = strip.getAdapter().getView(0, null, strip);
        assertEquals("仅剩 7件", text(first, R.id.stock));
    }

    @Test
    public void quantityAboveStockIsHeldAtStock() {
        View row = bigListRow(fixture.enter(), 0);
        assertEquals("仅剩 2件", text(row, R.id.stock));
        // Starting at 1, three plus taps stop at the scarf's stock of 2, and two minus taps go 2
        // to 1 and then stay at 1.
        for (int i = 0; i < 3; i++) {
            row.findViewById(R.id.plus).performClick();
        }
        assertEquals("2", text(row, R.id.quantity));
        row.findViewById(R.id.reduce).performClick();
        row.findViewById(R.id.reduce).performClick();
        assertEquals("1", text(row, R.id.quantity));

        // a cleared field: minus leaves it, buy orders nothing, plus starts again at 1
        ((TextView) row.findViewById(R.id.quantity)).setText("");
        row.findViewById(R.id.reduce).performClick();
        assertEquals("", text(row, R.id.quantity));
        // Drains any started activities, so the check after buy sees only what that tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        row.findViewById(R.id.add_cart_btn).performClick();
        // With an empty quantity buy starts no order screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row.findViewById(R.id.plus).performClick();
        assertEquals("1", text(row, R.id.quantity));
    }

    @Test
    public void bigListOpenedAtTheSecondProductOrdersWhatEachRowShows() {
        state.addProduct(fixture.live, "羊毛大衣", "59900", "1", null);
        Gallery strip = fixture.enter().findViewById(R.id.product_list_pager);
        await(() -> strip.getAdapter().getCount() == 2);
        // Opens the big list by clicking the strip's second item rather than a 购买 button.
        strip.performItemClick(null, 1, 1);
        idle();
        ListView list = (ListView) popup();
        // Checks only the rows the list laid out; the assertion after the loop makes sure there
        // was at least one, or the loop would pass with none.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = text(row, R.id.product_info_name);
            row.findViewById(R.id.plus).performClick();
            row.findViewById(R.id.plus).performClick();
            row.findViewById(R.id.add_cart_btn).performClick();
            Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(name, ((ProductBean) order.getSerializableExtra("productBean")).getName());
            // Two plus taps from 1 give 2 for the scarf but stay at 1 for the coat, whose stock is
            // 1; the intent must carry the tapped row's own product and quantity.
            assertEquals(name.equals("羊毛大衣") ? "1" : "2", order.getStringExtra("quantity"));
        }
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void buyingCreatesTheOrderAndTellsTheRoomsGroup() {
        Address address = defaultAddress();
        LiveActivity room = fixture.enter();
        View row = bigListRow(room, 0);
        // Quantity 1 to 2, the scarf's whole stock.
        row.findViewById(R.id.plus).performClick();
        OrderNewActivity order = buy(row);
        // The order screen fills the receiver from the default address added above.
        await(() -> "张三".equals(text(order.getWindow().getDecorView(), R.id.order_receiver)));
        order.findViewById(R.id.order_submit).performClick();
        await(() -> !state.orders.isEmpty());

        Order created = state.orders.values().iterator().next();
        assertEquals(fixture.live.id, created.live);
        assertEquals(address.address_id, created.address.address_id);
        assertEquals(1, created.items.size());
        assertEquals(scarf.id, created.items.get(0).pid);
        assertEquals(scarf.items.get(0).sku_id, created.items.get(0).sku_id);
        assertEquals(2, created.items.get(0).quantity);
        // The server took the 2 ordered off the stock of 2.
        assertEquals("0", scarf.items.get(0).inventory_onhand);

        // the group got the buy notice, with the product and the quantity bought
        MessageBean notice = await101();
        assertEquals(scarf.id, notice.getProductBean().getId());
        assertEquals("2", notice.getProductBean().getItems().get(0).getInventory_ordered());
        // then on to the orders page to pay
        await(() -> order.isFinishing());
        // After submitting, the order screen finishes and opens the web view.
        assertEquals(WebViewActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Polls the live group's conversation for up to 100 messages and keeps the buy-product ones;
     * each poll appends again without clearing, and the first match of the first poll that finds
     * one is returned.
     */
    private MessageBean await101() {
        List<MessageBean> found = new ArrayList<>();
        await(() -> {
            TIMManager.getInstance().getConversation(TIMConversationType.Group, fixture.live.groupid).getMessage(100, null,
                    new TIMValueCallBack<List<TIMMessage>>() {
                        public void onError(int code, String desc) {
                        }

                        public void onSuccess(List<TIMMessage> msgs) {
                            for (TIMMessage msg : msgs) {
                                // Casts element 0 of each message to a custom element, so a group
                                // message of another kind throws ClassCastException.
                                MessageBean bean = MessageUtil.getMessage(((TIMCustomElem) msg.getElement(0)).getData());
                                if (MessageUtil.SPChatMsgTypeBuyProduct.equals(bean.getType())) {
                                    found.add(bean);
                                }
                            }
                        }
                    });
            // Lets the callback run on the main looper before the poll is checked.
            idle();
            return !found.isEmpty();
        });
        return found.get(0);
    }

    @Test
    public void withoutDefaultAddressTheUserIsSentToPickOne() {
        // No default address is added here, so the viewer has none on the server.
        OrderNewActivity order = buy(bigListRow(fixture.enter(), 0));
        await(() -> shadowOf(order).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("isOrder", false));
        // Sending the user to pick an address creates no order.
        assertTrue(state.orders.isEmpty());
    }

    @Test
    public void hostTakingAProductOffSendsItsProductId() {
        // the host's own products, in the big list's host layout
        DbCookieStore.INSTANCE.add(new HttpCookie("sid", state.openSession(fixture.host)));
        UserInfoBean.getInstance().setIdStatus(1);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        others.add(host);
        // The adapter is built on a bare activity with a mutable one-item list, outside any room.
        ProductInfoAdapter adapter = new ProductInfoAdapter(host.get(), new ArrayList<>(Collections.singletonList(bean(scarf))));
        adapter.setLiveId(fixture.live.id);
        View row = adapter.getView(0, null, new ListView(host.get()));
        row.findViewById(R.id.from_sale).performClick();
        // The server marks the scarf sold out once the take-off call for this live arrives.
        await(() -> scarf.soldout);
    }
}
