/*
 * Drives the address list and the add/edit screens under Robolectric against the fake API server
 * that ServerRule starts, and checks both the rows the app renders and the server's own state.
 * Each test logs in by creating a server user and putting its session id into the xUtils cookie
 * store as "sid". logOut empties that store again. Helpers open each screen from the intent the
 * previous one started, pick a region on the wheels and render adapter rows on demand. Every
 * asynchronous server reply is waited for with ServerRule.await on a condition.
 */
package tv.evvonia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import apiserver.Address;
import apiserver.User;
import java.net.HttpCookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.cookie.DbCookieStore;
import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.bean.AddressBean;
import tv.evvonia.widget.WheelView;

/** Delivery addresses: add (region on the wheels), list with the default first, edit, delete, pick for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule; the test
     * seeds and inspects the rule's server state directly.
     */
    @Rule public ServerRule api = new ServerRule();
    /**
     * The logged-in server user; its uid is the key of the server's default-address map.
     */
    private User me;

    @Before
    public void logIn() {
        me = api.server.state.newUser();
        // The app's requests find their session through this cookie, so it must be added before
        // any activity is built.
        DbCookieStore.INSTANCE.add(new HttpCookie("sid", api.server.state.openSession(me)));
    }

    @After
    public void logOut() {
        // DbCookieStore.INSTANCE is a singleton, so a session left in it would carry over into the
        // next test.
        DbCookieStore.INSTANCE.removeAll();
    }

    @Test
    public void addTwoEditAndDelete() {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // With no addresses the empty view shows; waiting for it makes sure the first load is done
        // before its add button is clicked.
        ServerRule.await(() -> list.findViewById(R.id.address_empty).getVisibility() == View.VISIBLE);

        // The first address goes through the empty view's button; the three numbers are wheel
        // positions for province, city and county.
        add(list, list.findViewById(R.id.btn_add_empty), "张三", 3, 1, 2); // 广东省 深圳市 南山区
        // Once a row exists, the list's own add button is used instead.
        add(list, list.findViewById(R.id.btn_add), "李四", 0, 0, 3); // 北京市 北京市 海淀区
        ListView rows = list.findViewById(R.id.address_list);
        ServerRule.await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("张三", receiver(rows, 0));
        assertEquals("广东省深圳市南山区街道 1 号", text(rows, 0, R.id.select_address));
        // The first address added becomes the server's default: defaultAddresses maps the uid to
        // an address id, which is looked up in addresses.
        Address first = api.server.state.addresses.get(api.server.state.defaultAddresses.get(me.uid));
        assertEquals("张三", first.receiver_name);
        assertEquals("440305", first.county_code);

        // Editing row 1 opens the add screen filled in; its region text joins the three wheel
        // names with no spaces.
        row(rows, 1).findViewById(R.id.btn_edit).performClick();
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        assertEquals("北京市北京市海淀区", ((TextView) edit.findViewById(R.id.region)).getText().toString());
        ((TextView) edit.findViewById(R.id.receiver)).setText("李四四");
        edit.findViewById(R.id.btn_save).performClick();
        // receiver gives null while the list has fewer than two rows, so the wait keeps going
        // through a reload instead of throwing.
        ServerRule.await(() -> "李四四".equals(receiver(rows, 1)));

        // Deleting row 0, the default, must leave one address both in the list and on the server.
        row(rows, 0).findViewById(R.id.btn_del).performClick();
        ServerRule.await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("李四四", receiver(rows, 0));
        assertEquals(1, api.server.state.addresses.size());
    }

    @Test
    public void pickForAnOrderMakesItTheDefaultAndReturnsIt() {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("isOrder", true)).setup().get();
        add(list, list.findViewById(R.id.btn_add_empty), "张三", 0, 0, 0);
        add(list, list.findViewById(R.id.btn_add), "李四", 1, 0, 0);
        ListView rows = list.findViewById(R.id.address_list);
        ServerRule.await(() -> rows.getAdapter().getCount() == 2);
        // Item 0 is the default address, the first one added.
        assertTrue(((AddressBean) rows.getAdapter().getItem(0)).isDef());

        // In order mode a row click picks the address: the list finishes with RESULT_OK and
        // returns the bean under "addressBean".
        row(rows, 1).findViewById(R.id.address_item).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(list).getResultIntent().getSerializableExtra("addressBean");
        assertEquals("李四", picked.getReceiver_name());
        // The server makes the picked address the default only after the list has finished, so
        // this waits for the change.
        ServerRule.await(() -> picked.getAddress_id().equals(api.server.state.defaultAddresses.get(me.uid)));
    }

    /** Adds an address through the add screen opened by the button, its region picked on the wheels. */
    private void add(AddressActivity list, View addButton, String receiver, int province, int city, int county) {
        // The click starts AddAddressActivity, and next builds it from that same intent.
        addButton.performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class);
        WheelView provinces = add.findViewById(R.id.province_wheel);
        // The wheels fill in asynchronously; text in the third province row shows the data has
        // arrived before any position is set.
        ServerRule.await(() -> ((TextView) provinces.getChildAt(2)).getText().length() > 0);
        // The region field opens the picker, the three wheels are set, and region_ok confirms the
        // choice.
        add.findViewById(R.id.region).performClick();
        provinces.setCurrentItem(province);
        ((WheelView) add.findViewById(R.id.city_wheel)).setCurrentItem(city);
        ((WheelView) add.findViewById(R.id.county_wheel)).setCurrentItem(county);
        add.findViewById(R.id.region_ok).performClick();
        ((TextView) add.findViewById(R.id.receiver)).setText(receiver);
        ((TextView) add.findViewById(R.id.phone)).setText("13800138000");
        ((TextView) add.findViewById(R.id.street)).setText("街道 1 号");
        add.findViewById(R.id.btn_save).performClick();
        // The add screen finishes only after the save, which is what the caller waits for before
        // adding again.
        ServerRule.await(add::isFinishing);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the latest intent started by from; if none was started this is null and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity from that intent hands the extras over, such as the address being
        // edited.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(ListView rows, int position) {
        // A null convertView makes the adapter build a new row each time, so what is read reflects
        // the adapter's current data.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String text(ListView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    private static String receiver(ListView rows, int position) {
        // Returns null instead of failing when the row does not exist yet.
        return rows.getAdapter().getCount() > position ? text(rows, position, R.id.people) : null;
    }
}
