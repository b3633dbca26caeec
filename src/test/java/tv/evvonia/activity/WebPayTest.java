/*
 * Checks WebViewActivity's page-message bridge, the order detail screen, payment and the balance
 * screen against ServerRule's API server. Before each test, login creates a user and stores its
 * session id as the "sid" cookie in the shared xUtils cookie store, so every request carries that
 * session. order stores orders of that user in the server state and keeps the same objects, so the
 * tests read the statuses the server writes. Messages are injected with dispatchPageMessage as a
 * page would send them. started returns the intent a message starts.
 */
package tv.evvonia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.evvonia.ServerRule.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import apiserver.Order;
import apiserver.User;
import java.net.HttpCookie;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.http.cookie.DbCookieStore;
import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.im.activity.ChatActivity;

/** Web pages and their JS bridge, order detail, payment (never paid) and the balance with its recharge. */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest {
    /**
     * The order list page: the start URL of every WebViewActivity here, and the base of the
     * history entries in the back test.
     */
    private static final String ORDERS = "https://api.video-shop.example/v1/order/list_h5";
    @Rule
    public ServerRule rule = new ServerRule();
    private User me;

    @Before
    public void login() {
        me = rule.server.state.newUser();
        // DbCookieStore.INSTANCE is one shared store, so cookies left by an earlier test are
        // cleared before this user's session is added.
        DbCookieStore.INSTANCE.removeAll();
        DbCookieStore.INSTANCE.add(new HttpCookie("sid", rule.server.state.openSession(me)));
    }

    @Test
    public void bridgeMessagesReachTheirHandlers() {
        WebViewActivity web = web();
        // "orderDetail" carries the order number as plain data and opens OrderDetailActivity with
        // it as the "order_sn" extra.
        Intent detail = started(web, "orderDetail", "1001");
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("order_sn"));
        Intent chat = started(web, "chat", "2002");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra("identify"));

        // "alert" opens a dialog whose R.id.message text is the message data unchanged.
        web.webView.dispatchPageMessage("alert", "库存不足");
        assertEquals("库存不足", message(ShadowDialog.getLatestDialog()));
        // "pay" carries JSON; the dialog text is built from its order_sn and amount, here "1001"
        // and "16.00".
        web.webView.dispatchPageMessage("pay", "{\"order_sn\":\"1001\",\"amount\":\"16.00\"}");
        assertEquals("订单号：1001\n金额：￥16.00", message(ShadowDialog.getLatestDialog()));

        Intent home = started(web, "home", "");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals on the whole flag set means FLAG_ACTIVITY_CLEAR_TOP is the only flag, and
        // "home" also finishes the page.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(web.isFinishing());
        // A second page is opened because the first one is already finishing.
        WebViewActivity other = web();
        other.webView.dispatchPageMessage("close", "");
        assertTrue(other.isFinishing());
    }

    @Test
    public void payingLeavesTheOrderUnpaidAndSaysSo() {
        Order order = order(Order.NEW);
        WebViewActivity web = web();
        // The pay message names the seeded order. Clicking the dialog's positive button then
        // confirms the payment.
        web.webView.dispatchPageMessage("pay", "{\"order_sn\":\"" + order.order_sn + "\",\"amount\":\"16.00\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The payment never completes: the toast says so, and the order keeps UNPAID and NEW.
        await(() -> web.getString(R.string.pay_not_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Order.UNPAID, order.payment_status);
        assertEquals(Order.NEW, order.status);
    }

    @Test
    public void backWithHistoryGoesBackInThePage() {
        WebViewActivity web = web();
        // The second entry, a link followed in the page, is the current URL, with ORDERS one step
        // behind it.
        shadowOf(web.webView).pushEntryToHistory(ORDERS);
        shadowOf(web.webView).pushEntryToHistory(ORDERS + "?page=2"); // a link followed in the page
        // the stand-in WebView engine does not pass keys on to the view's key listener: call it as the engine does
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web.webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back returns true (handled) and moves the page back to ORDERS. The second
        // returns false because there is no history left, so the key is left to the activity.
        assertTrue(keys.onKey(web.webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(ORDERS, web.webView.getUrl());
        assertFalse(keys.onKey(web.webView, KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void cancelChangesTheOrdersStatus() {
        Order order = order(Order.NEW);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_sn", order.order_sn)).setup().get();
        TextView status = detail.findViewById(R.id.order_status);
        // A NEW order is shown as "新订单待确认". After cancel the server's order becomes CANCELLED and
        // the text becomes "已取消".
        await(() -> "新订单待确认".equals(status.getText().toString()));
        detail.findViewById(R.id.order_cancel).performClick();
        await(() -> "已取消".equals(status.getText().toString()));
        assertEquals(Order.CANCELLED, order.status);
    }

    @Test
    public void balanceShowsTheServersFigureAndARechargeLeavesIt() {
        // Balances are kept in hundredths, so 1600 is shown as "16.00" (1600 / 100).
        rule.server.state.balances.put(me.uid, 1600L);
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        TextView amount = balance.findViewById(R.id.balance_amount);
        await(() -> "16.00".equals(amount.getText().toString()));
        balance.findViewById(R.id.balance_recharge).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((LinearLayout) dialog.findViewById(R.id.content)).getChildAt(0)).setText("50");
        // A recharge of 50 is typed into the dialog's first content child and confirmed.
        dialog.findViewById(R.id.btn_positive).performClick();
        await(() -> balance.getString(R.string.pay_not_completed).equals(ShadowToast.getTextOfLatestToast()));
        // Anything the toast's path posted runs first, so the amount is checked after any refresh:
        // it stays "16.00" on screen and 1600 on the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16.00", amount.getText().toString());
        assertEquals(1600L, rule.server.state.balance(me.uid));
    }

    private WebViewActivity web() {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("web_view_url", ORDERS)).setup().get();
    }

    /**
     * The activity must be a WebViewActivity. Returns null when the message starts nothing.
     */
    private static Intent started(Activity activity, String handler, String data) {
        ((WebViewActivity) activity).webView.dispatchPageMessage(handler, data);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    private Order order(String status) {
        Order order = new Order();
        // newId gives each order its own number. Putting the order in the server's map is what
        // lets the app fetch it by that number.
        order.order_sn = rule.server.state.newId();
        order.uid = me.uid;
        order.total_price = "1600";
        order.amount = "1600";
        order.status = status;
        rule.server.state.orders.put(order.order_sn, order);
        return order;
    }
}
