/*
 * Checks replay playback in VideoPlayActivity against the API server run by ServerRule. Each test
 * first stores an ended live in the server state through endedLive. It then opens the activity
 * with that live's id, either directly or by clicking the live in MainActivity's home list. It
 * waits with await for the asynchronous load and then checks the player's playlist item, its
 * position or the latest toast. The live is always stored before any activity is built, so the
 * activity's request finds it.
 */
package tv.evvonia.activity;

import static tv.evvonia.ServerRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.evvonia.ServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import apiserver.Live;
import com.longtailvideo.jwplayer.JWPlayerView;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import tv.evvonia.R;
import tv.evvonia.ServerRule;

/**
 * Replays: an ended live of the home list plays its replay, the seek bar seeks it, a replay not ready says so, the
 * Wi-Fi-only play setting holds it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoPlayActivityTest {
    /**
     * The replay file of a ready live; the first test compares the player's playlist file with it.
     */
    private static final String URL = "http://media.example/replay/1.mp4";
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void endedLiveOfTheHomeListPlaysItsReplay() {
        // Stored before MainActivity is built, so the home list's first load already holds this
        // live.
        endedLive("春季新品回放", URL);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list fills asynchronously, so find returns null until the row with this title
        // exists.
        await(() -> find(main.getWindow().getDecorView(), "春季新品回放") != null);
        // The click goes to the title's parent, so the test expects click handling on the row that
        // holds the title, not on the text view.
        View title = find(main.getWindow().getDecorView(), "春季新品回放");
        ((View) title.getParent()).performClick();
        // Robolectric records the started intent but does not launch it, so the replay screen is
        // built by hand from this intent below, extras included.
        Intent replay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), replay.getComponent().getClassName());

        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, replay).setup().get();
        // The playlist item stays null until the live has been fetched and its replay handed to
        // the player.
        await(() -> activity.jwPlayerView.getPlaylistItem() != null);
        assertEquals(URL, activity.jwPlayerView.getPlaylistItem().getFile());
        // Playback starts without any further user action.
        assertTrue(activity.jwPlayerView.isPlaying());
    }

    @Test
    public void draggingTheBarSeeksThePlayerAndTheBarFollowsItAgain() {
        VideoPlayActivity activity = open(endedLive("回放", URL));
        await(() -> activity.jwPlayerView.getPlaylistItem() != null);
        SeekBar bar = activity.findViewById(R.id.seek_bar);
        // 100 ms of main-looper time lets the bar take the duration: 600 s between begin_ts and
        // end_ts, in milliseconds, is a max of 600_000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(600_000, bar.getMax());

        // A down and an up at half the width should put progress near 300_000 of 600_000; the
        // check only asks for more than 200_000, which leaves room for the bar's padding.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        int dragged = bar.getProgress();
        assertTrue(dragged > 200_000);
        // The player's position equals the bar's progress right after release, so the seek happens
        // on the touch itself.
        assertEquals(dragged, activity.jwPlayerView.getPosition());

        // After a second the bar has moved past the dragged value, so it is again being updated
        // from the player's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bar.getProgress() > dragged);
    }

    @Test
    public void replayPausedWhileTheAppIsLeftPlaysOnWhenItComesBack() {
        // The intent is built here instead of through open because the controller is needed to
        // pause and resume the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("live_id", endedLive("回放", URL).id);
        ActivityController<VideoPlayActivity> screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        JWPlayerView player = screen.get().jwPlayerView;
        await(() -> player.getPlaylistItem() != null);
        player.seek(90_000);
        screen.pause();
        // Five seconds pass while paused and the position stays at 90_000, so playback stopped
        // with the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(90_000, player.getPosition());
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after resuming, 90_000 becomes 91_000: playback goes on from where it stopped
        // and does not restart from zero.
        assertEquals(91_000, player.getPosition());
    }

    @Test
    public void replayStillBeingPreparedSaysSo() {
        // A null url makes endedLive mark the replay as not ready ("0").
        VideoPlayActivity activity = open(endedLive("转码中", null));
        // The toast only comes after the live has loaded, so the test waits for it.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.replay_transcoding), ShadowToast.getTextOfLatestToast());
        assertNull(activity.jwPlayerView.getPlaylistItem());
    }

    @Test
    public void wifiOnlySettingKeepsTheReplayOffTheMobileNetwork() {
        // Both the preference file and its key are named "network_setting". commit writes
        // synchronously, so the activity reads the Wi-Fi-only value when it is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("network_setting", 0).edit()
                .putString("network_setting", PlaySettingActivity.WIFI).commit();
        VideoPlayActivity activity = open(endedLive("回放", URL)); // Robolectric's network: mobile
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.replay_wifi_only), ShadowToast.getTextOfLatestToast());
        assertNull(activity.jwPlayerView.getPlaylistItem());
    }

    /** An ended, published live of ten minutes, with a replay file when url is given. */
    private Live endedLive(String subject, String url) {
        // The tests expect the fields set on this Live after the call to be what the server
        // reports, so the live is edited in place rather than copied.
        Live live = rule.server.state.openLive(rule.server.state.newUser(), null, subject);
        live.status = Live.ENDED;
        // Timestamps are decimal strings of seconds. For example, a begin_ts of "1000" gives an
        // end_ts of "1600": a ten-minute live, which is the seek bar's 600_000 ms.
        live.end_ts = String.valueOf(Long.parseLong(live.begin_ts) + 600);
        live.published = true;
        live.url = url;
        live.video_enabled = "1";
        // "0" for a missing file is what makes the replay-not-ready test get the transcoding
        // toast.
        live.video_is_ready = url == null ? "0" : "1";
        return live;
    }

    private static VideoPlayActivity open(Live live) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("live_id", live.id);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    /**
     * Sends one touch at horizontal position x and the view's vertical centre, with equal down and
     * event times and no meta state. The event is recycled after dispatch because obtain takes it
     * from a shared pool.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

}
