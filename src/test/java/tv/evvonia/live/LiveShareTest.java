/*
 * Checks the room's share panel against a share service whose result the test picks through the
 * static ShareAction.outcome, and against share/stage answered by a handler the test registers.
 * Results come back over the default EventBus, where Results collects their types. A successful
 * share must ask share/stage for the room, post the group notice and set a flag in the shareList
 * preferences; a failed or cancelled share must post no notice. The link button is checked by
 * decoding the QR bitmap shown in its dialog.
 */
package tv.evvonia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tv.evvonia.ServerRule.await;
import static tv.evvonia.live.RoomFixture.idle;
import static tv.evvonia.live.RoomFixture.popup;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tv.evvonia.R;
import tv.evvonia.ServerRule;
import tv.evvonia.busevent.ShareEvent;

/** Sharing a live from its room: to a platform, and its link as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class LiveShareTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private final RoomFixture fixture = new RoomFixture();
    /**
     * Parameters of each share/stage request, in order of arrival.
     */
    private final List<Map<String, String>> asked = new ArrayList<>();

    private final Results results = new Results();

    /** The share service's outcomes as the app's bus carries them. */
    public static class Results {
        final List<String> types = new ArrayList<>();

        /**
         * The bus finds this method through its onEvent name and ShareEvent parameter, and it
         * records each outcome's type.
         */
        public void onEvent(ShareEvent event) {
            types.add(event.getType());
        }
    }

    @Before
    public void setUp() {
        fixture.start(server.server);
        // Registered before any share so that no outcome is missed, and unregistered first in
        // tearDown.
        EventBus.getDefault().register(results);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(results);
        // outcome is static, so it is put back to ERROR for the next test;
        // failedOrCancelledShareSendsNoNotice relies on that value for its first share.
        ShareAction.outcome = ShareAction.Outcome.ERROR;
        fixture.stop();
    }

    /** Keeps what the app asks share/stage, answering for the asked room. */
    private void recordShares() {
        fixture.api.register("share/stage", req -> {
            // Copies the request's params, then answers with a body built from the request's title
            // and room.
            asked.add(new LinkedHashMap<>(req.params));
            Map<String, String> share = new LinkedHashMap<>();
            share.put("title", "正在直播");
            share.put("body", req.params.get("title"));
            share.put("link", "https://share.example/live/" + req.params.get("room"));
            share.put("image", "");
            return share;
        });
    }

    /** Opens the room's share panel and taps a button of it. */
    private void share(LiveActivity room, int button) {
        // Opens the panel only when none is showing, so a share after the panel has closed reopens
        // it.
        if (popup() == null) {
            room.findViewById(R.id.live_share).performClick();
            idle();
        }
        popup().findViewById(button).performClick();
    }

    @Test
    public void sharedLiveAsksTheServerAndTellsTheGroup() {
        recordShares();
        // With a successful result, the group notice is awaited as the sign that the share has
        // finished.
        ShareAction.outcome = ShareAction.Outcome.RESULT;
        LiveActivity room = fixture.enter();
        share(room, R.id.weixinWrapper);
        await(() -> fixture.groupMessageTypes().contains("106"));
        // The first recorded request must name the live stage, the room number, and the host's uid
        // and nickname.
        Map<String, String> params = asked.get(0);
        assertEquals("live", params.get("stage"));
        assertEquals(fixture.live.roomnum, params.get("room"));
        assertEquals(fixture.host.uid, params.get("uid"));
        assertEquals(fixture.host.nickname, params.get("user"));
        assertTrue(popup() == null);
        // remembered for the live's share packets
        assertTrue(room.getSharedPreferences("shareList", 0).getBoolean(fixture.live.id, false));
    }

    @Test
    public void failedOrCancelledShareSendsNoNotice() {
        LiveActivity room = fixture.enter();
        share(room, R.id.qqWrapper); // the share service fails: the panel closes
        // The first share runs with the ERROR outcome set by tearDown.
        await(() -> results.types.contains("error"));
        assertTrue(popup() == null);
        // The second share is cancelled, through a panel that share reopens.
        ShareAction.outcome = ShareAction.Outcome.CANCEL;
        share(room, R.id.weiboWrapper);
        await(() -> results.types.contains("cancel"));
        // Neither outcome posted the share notice to the group.
        assertFalse(fixture.groupMessageTypes().contains("106"));
    }

    @Test
    public void linkShowsAsQrCode() throws Exception {
        LiveActivity room = fixture.enter();
        share(room, R.id.linkWrapper);
        // The link button opens a dialog holding the code, not the share service.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.live_qr_image)).getDrawable()).getBitmap();
        // Copies the ARGB pixels row by row into one array, the layout that RGBLuminanceSource
        // reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing reads the bitmap back; the decoded text is the app's share link for this live id,
        // and this test registers no share/stage handler.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://api.liveshop.example/v1/share/live?liveId=" + fixture.live.id, link);
    }
}
