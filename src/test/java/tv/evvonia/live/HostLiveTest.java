/*
 * Drives the host side of a live end to end against the API server held by ServerRule. goLive
 * chains signIn, personalCenter and the set-up screen (album cover, title, start) and leaves the
 * main and room controllers in fields. tearDown destroys those controllers and clears the cookies.
 * The tests arrange and verify through the server's objects (Live, Product, Order) directly, and
 * also through the group conversation and the texts on screen. The last test checks that a user
 * without live_enabled has no entry and that the server refuses to open a live for that user.
 */
package tv.evvonia.live;

import static tv.evvonia.ServerRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.evvonia.ServerRule.await;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import apiserver.Live;
import apiserver.Order;
import apiserver.Product;
import apiserver.User;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.cookie.DbCookieStore;

import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.activity.MainActivity;
import tv.evvonia.activity.ReleaseLiveActivity;
import tv.evvonia.utils.MessageUtil;

/** Hosting a live: set-up and going live, selling, closing with the figures; no way in for others. */
@RunWith(RobolectricTestRunner.class)
public class HostLiveTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Controller of the main screen; the first test replaces it when a second user signs in, so
     * tearDown destroys only the latest one.
     */
    private ActivityController<?> main;
    /**
     * Set only by goLive, so it stays null in the test that never opens a room.
     */
    private ActivityController<LiveActivity> room;

    @After
    public void tearDown() {
        // The room is torn down before the main screen, and null controllers are skipped.
        for (ActivityController<?> c : new ActivityController<?>[]{room, main}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
        // Clears the shared cookie store so that the next test does not start with this test's
        // session.
        DbCookieStore.INSTANCE.removeAll();
    }

    /** The user signed in as the app's login leaves it (session cookie, cached user, IM and AV account), the app restarted. */
    private void signIn(User user) {
        // Dropping the cookies first keeps the previous user's session from mixing with the new
        // sign-in.
        DbCookieStore.INSTANCE.removeAll();
        RoomFixture.signIn(server.server, user);
    }

    /** The personal center of the main screen. */
    private Activity personalCenter() {
        // A fresh MainActivity is switched to the me tab; the idle runs what the tab switch posted
        // before any view is looked up.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_me).performClick();
        idle();
        return (Activity) main.get();
    }

    /** A host goes live through the personal center's entry and the set-up screen; the room comes up. */
    private Live goLive(User host, byte[] cover) throws Exception {
        signIn(host);
        Activity center = personalCenter();
        center.findViewById(R.id.release_rel).performClick();
        // The click only records the start; the set-up screen is built by hand from the recorded
        // intent.
        Intent setUp = shadowOf(center).getNextStartedActivity();
        ReleaseLiveActivity release = Robolectric.buildActivity(ReleaseLiveActivity.class, setUp).setup().get();
        // the cover from the album, through SelectPicDialog
        release.findViewById(R.id.release_cover).performClick();
        // The cover click opens a picture dialog, and its album button starts the picker for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_lib).performClick();
        // The picture is written into the cache dir and handed back as a file Uri in the picker's
        // result, as an album pick would be.
        File picture = new File(release.getCacheDir(), "cover.jpg");
        Files.write(picture.toPath(), cover);
        Intent album = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((TextView) release.findViewById(R.id.release_title)).setText("春装上新");
        release.findViewById(R.id.release_start).performClick();
        // The set-up screen finishes only after the server has opened the live, so waiting on
        // isFinishing waits for that reply.
        await(release::isFinishing);
        room = Robolectric.buildActivity(LiveActivity.class, shadowOf(release).getNextStartedActivity()).setup();
        idle();
        // Takes the first live in the server's map, which presumes that this host's live is the
        // only one there.
        return server.server.state.lives.values().iterator().next();
    }

    /**
     * Encodes a blank RGB image of the given size; the first test uses the 48-pixel width to
     * recognise the uploaded cover.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        File file = File.createTempFile("cover", ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void hostSetsUpAndGoesLiveAndViewersSeeTheLive() throws Exception {
        User host = server.server.state.newUser();
        // Without this flag the personal center hides the entry, as the last test checks.
        host.live_enabled = "true";
        Live live = goLive(host, jpeg(48, 36));
        assertEquals("春装上新", live.subject);
        assertNotNull(live.coverimage);
        // Going live also created a group conversation named by the live's groupid.
        assertNotNull(TIMManager.getInstance().getConversation(TIMConversationType.Group, live.groupid));
        // the push started and the stream is bound to the live
        await(() -> live.url != null);
        // The push URL is set asynchronously, so it is awaited before the channel is compared with
        // the room number.
        assertEquals(live.roomnum, live.channel_id);

        // another user's home list shows it with its cover
        main.pause().stop().destroy();
        signIn(server.server.state.newUser());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // find returns the view that holds the title text; waiting on it also waits for the home
        // list's fetch.
        await(() -> find(main.get().getWindow().getDecorView(), "春装上新") != null);
        View row = find(main.get().getWindow().getDecorView(), "春装上新");
        // Climbs from the title view to the nearest ancestor that contains the cover image view,
        // which is the list row.
        while (row.findViewById(R.id.image_view_live_cover_image) == null) {
            row = (View) row.getParent();
        }
        ImageView coverView = row.findViewById(R.id.image_view_live_cover_image);
        // A BitmapDrawable 48 pixels wide can only be the 48×36 cover from goLive, so this waits
        // until that image has loaded into the row.
        await(() -> coverView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) coverView.getDrawable()).getBitmap().getWidth() == 48);
    }

    @Test
    public void addingAProductShowsItInTheStripAndTellsTheGroup() throws Exception {
        User host = server.server.state.newUser();
        host.live_enabled = "true";
        Live live = goLive(host, jpeg(8, 8));
        LiveActivity activity = room.get();
        // The add button opens a popup form; the idle lets it show before popup() reads it.
        activity.findViewById(R.id.btn_add_product).performClick();
        idle();
        View form = popup();
        ((TextView) form.findViewById(R.id.add_product_name)).setText("羊绒大衣");
        ((TextView) form.findViewById(R.id.add_product_price)).setText("129.9");
        ((TextView) form.findViewById(R.id.add_product_quantity)).setText("3");
        // The product picture goes through the same dialog and picker result as the cover in
        // goLive.
        form.findViewById(R.id.add_product_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_lib).performClick();
        File picture = new File(activity.getCacheDir(), "product.jpg");
        Files.write(picture.toPath(), jpeg(8, 8));
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        form.findViewById(R.id.add_product_confirm).performClick();

        Gallery strip = activity.findViewById(R.id.product_list_pager);
        // The upload reply arrives asynchronously, so the strip's adapter count is awaited before
        // the server's product is read.
        await(() -> strip.getAdapter().getCount() == 1);
        Product product = server.server.state.productsOf(live.id).get(0);
        // The typed price 129.9 is held as 12990, the amount times 100; the quantity 3 becomes the
        // onhand stock.
        assertEquals("12990", product.items.get(0).price);
        assertEquals("3", product.items.get(0).inventory_onhand);
        assertNotNull(product.image);
        // The strip's row shows the name and a sold count that starts at zero.
        assertNotNull(find(strip, "羊绒大衣"));
        assertNotNull(find(strip, "已售 0件"));
        // the notice went to the live's group
        TIMConversation group = TIMManager.getInstance().getConversation(TIMConversationType.Group, live.groupid);
        List<String> types = new ArrayList<>();
        // Reads up to 10 recent group messages and collects the type of each message's decoded
        // custom payload.
        group.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    types.add(MessageUtil.getMessage(((TIMCustomElem) msg.getElement(0)).getData()).getType());
                }
            }
        });
        // Idling lets a callback posted to the main looper run before types is checked; if onError
        // is called, types stays empty and the check fails.
        idle();
        // The group holds exactly one message, of the type that adding a product sends.
        assertEquals(Collections.singletonList("102"), types);
    }

    @Test
    public void closingShowsTheFiguresAndAViewersOrder() throws Exception {
        User host = server.server.state.newUser();
        host.live_enabled = "true";
        Live live = goLive(host, jpeg(8, 8));
        User viewer = server.server.state.newUser();
        // A product and a paid order for two of it are put straight into the server state, so that
        // the close screen has one sale to count.
        Product product = server.server.state.addProduct(live, "真丝围巾", "19900", "5", null);
        Order order = new Order();
        order.order_sn = server.server.state.newId();
        order.uid = viewer.uid;
        order.live = live.id;
        Order.Item item = new Order.Item();
        item.pid = product.id;
        item.sku_id = product.items.get(0).sku_id;
        item.name = product.name;
        item.quantity = 2;
        item.price = "19900";
        order.items.add(item);
        // 2 × 19900 = 39800, which the close screen shows as 398.00.
        order.total_price = "39800";
        order.payment_status = Order.PAID;
        server.server.state.orders.put(order.order_sn, order);

        LiveActivity activity = room.get();
        activity.findViewById(R.id.live_close).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Chooses the 72-hour sell time before confirming, which the server records as
        // selltime_hour.
        ask.findViewById(R.id.close_selltime_72).performClick();
        ((android.support.v7.app.AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        View screen = activity.getWindow().getDecorView();
        // The figures appear only after the server has closed the live, so the order count is
        // awaited before status is read.
        await(() -> find(screen, "成交订单：1") != null);
        assertEquals("0", live.status);
        assertEquals("72", live.selltime_hour);
        // Closing sets status to 0 and publishes the live with its sell time.
        assertTrue(live.published);
        assertNotNull(find(screen, "成交金额：￥398.00"));

        activity.findViewById(R.id.live_end_sell).performClick();
        // The sell button opens an order popup; the check waits until the viewer's nickname shows
        // there, then looks for the product name and the 398.00 total.
        await(() -> popup() != null && find(popup(), viewer.nickname) != null);
        assertNotNull(find(popup(), "真丝围巾"));
        assertNotNull(find(popup(), "￥398.00"));
    }

    @Test
    public void aUserWhoIsNoHostHasNoWayIn() throws Exception {
        User user = server.server.state.newUser();
        signIn(user);
        assertEquals(View.GONE, personalCenter().findViewById(R.id.release_rel).getVisibility());
        // nor does the server open a live for the user
        ReleaseLiveActivity release = Robolectric.buildActivity(ReleaseLiveActivity.class).setup().get();
        release.findViewById(R.id.release_start).performClick();
        // The refusal arrives asynchronously, so its toast is awaited; after it, no live exists
        // and no room was started.
        await(() -> "开播失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(server.server.state.lives.isEmpty());
        assertNull(shadowOf(release).getNextStartedActivity());
    }

    /**
     * Returns null both when no popup was ever created and when the latest one is no longer
     * showing, so callers can wait for it to open or to close.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }


    /**
     * Runs only the tasks already due on the main looper without moving its clock, so delayed
     * posts need idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
