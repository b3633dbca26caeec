package tv.evvonia.example;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.PlayerWebView;
import com.longtailvideo.jwplayer.core.events.EventDispatcher;
import com.longtailvideo.jwplayer.core.playback.PlaybackClock;
import com.longtailvideo.jwplayer.ima.AdController;
import com.longtailvideo.jwplayer.ima.ImaScheduler;
import com.longtailvideo.jwplayer.media.ads.Ad;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.player.MediaPlayer;
import com.longtailvideo.jwplayer.player.PlayerHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Does the host's part for the IMA plug-in: builds it on the JW Player stand-ins, gives it a playlist item
 * with pre-, mid- and post-roll breaks, plays a two-minute content through them and prints the cue points and
 * the order in which the scheduler asks the ad service for the ads.
 */
public class ImaExample {
    static final String CONTENT = "https://media.example/replay.mp4";
    static final long DURATION = 120000;

    public static void main(String[] args) throws Exception {
        // Offset, name; given out of order on purpose. The ad service serves one ad for each tag.
        String[][] breaks = {{"post", "post"}, {"50%", "mid-half"}, {"pre", "pre"}, {"00:00:30", "mid-30s"}};
        List<AdBreak> schedule = new ArrayList<AdBreak>();
        for (String[] b : breaks) {
            String tag = "https://ads.example/vast/" + b[1];
            schedule.add(new AdBreak(b[0], new Ad(tag)));
            AdsLoader.SERVED.put(tag, "https://ads.example/media/" + b[1] + ".mp4");
        }
        PlaylistItem item = new PlaylistItem(CONTENT);
        item.setAdSchedule(schedule);

        EventDispatcher events = new EventDispatcher();
        PlayerHost host = new PlayerHost();
        PlayerWebView page = new PlayerWebView();
        PlaybackClock clock = new PlaybackClock();
        AdController controller = new AdController(null, new PlayerCore(), host, page, clock, events);
        ImaScheduler ima = controller.scheduler;
        controller.setPlaylist(Collections.singletonList(item), null);
        events.firePlaylistItem(0, item);

        // The content is ready and its duration known: resolve the schedule, show the cues, start polling.
        clock.setDuration(DURATION);
        MediaPlayer content = content(host, 0);
        ima.refreshSchedule();
        ima.sendCues();
        System.out.println("cues: " + page.scripts.get(page.scripts.size() - 1));
        ima.scheduler = ima.new SchedulerThread((byte) 0);
        ima.scheduler.start();

        playAd(controller, host, 0);             // the pre-roll, on the first content time
        for (long position : new long[] {31000, 61000}) {
            content = content(host, content.position);
            ima.refreshSchedule();               // asks for the next ad
            content.position = position;         // the mid-roll comes due
            playAd(controller, host, position);
        }
        content = content(host, content.position);
        ima.refreshSchedule();
        content.position = DURATION;             // the content ends
        if (ima.hasPostRoll()) {
            ima.playNextAd();
        }
        playAd(controller, host, DURATION);
        ima.scheduler.join();

        System.out.println("ads asked for, in order:");
        for (String tag : AdsLoader.REQUESTED) {
            System.out.println("  " + tag);
        }
    }

    /** The host's content player, at a position. */
    static MediaPlayer content(PlayerHost host, long position) {
        MediaPlayer content = host.createPlayer(CONTENT, true, position, true);
        content.duration = DURATION;
        return content;
    }

    /** The renderer plays the ad the scheduler started, to its end. */
    static void playAd(AdController controller, PlayerHost host, long at) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!controller.bridge.adActive) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("no ad started at " + at + " ms");
            }
            Thread.sleep(50);
        }
        // playNextAd holds the scheduler's lock until it has taken the ad off the queue.
        synchronized (controller.scheduler) {
            MediaPlayer ad = host.currentPlayer;
            System.out.println("at " + at / 1000 + " s: ad " + ad.url);
            ad.duration = 15000;
            ad.setState(4);
            ad.position = ad.duration;
            ad.setState(5);
        }
    }
}
