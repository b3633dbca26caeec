package tv.evvonia.scheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import cn.jpush.android.api.JPushInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tv.evvonia.activity.SplashActivity;
import tv.evvonia.activity.VideoPlayActivity;
import tv.evvonia.activity.WebViewActivity;
import tv.evvonia.live.BaseLiveActivity;
import tv.evvonia.live.LiveActivity;
import tv.evvonia.utils.SchemeUtil;

/**
 * Links: each brings the app (which has no task here) to the front through its splash, then opens the room, the
 * replay or the web view. Started activities are read newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void xpaitvLinksOpenTheRoomAndTheReplay() {
        // an ad tap: the VIEW intent goes to the screen whose filter takes xpaitv links
        SchemeUtil.jump(app, "xpaitv://tv.evvonia/live?liveId=42");
        Intent view = next(SchemeActivity.class.getName());
        Robolectric.buildActivity(SchemeActivity.class, view).create();
        Intent room = next(LiveActivity.class.getName());
        assertEquals("42", room.getStringExtra("live_id"));
        assertEquals(BaseLiveActivity.From_SCHEME, room.getIntExtra("type", 0));
        next(SplashActivity.class.getName());

        // a tapped push
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"xpaitv://tv.evvonia/video?liveId=7\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", next(VideoPlayActivity.class.getName()).getStringExtra("liveId"));
        next(SplashActivity.class.getName());
    }

    @Test
    public void httpLinkOpensTheWebView() {
        SchemeService.getInstance().process("https://m.example/page");
        assertEquals("https://m.example/page", next(WebViewActivity.class.getName()).getStringExtra("web_view_url"));
        next(SplashActivity.class.getName());
    }

    /** The next activity started, which must be the named one (resolved through the manifest for an implicit intent). */
    private Intent next(String activity) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }
}
