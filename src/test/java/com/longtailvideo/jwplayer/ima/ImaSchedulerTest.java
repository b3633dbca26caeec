/*
 * Tests the ad controller's scheduler. AdsLoader.SERVED maps a tag to the media its request
 * returns, and AdsLoader.REQUESTED records each tag asked for in order. playItem gives the
 * controller a one-item playlist whose breaks are tagged by offset and fires the playlist-item
 * event, which starts scheduling. The tests check three things: the order of the queued breaks,
 * the cue script sent to the page, and that a tag with no ad or a failing ad player moves
 * requesting on to the next break.
 */
package com.longtailvideo.jwplayer.ima;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.PlayerWebView;
import com.longtailvideo.jwplayer.core.events.EventDispatcher;
import com.longtailvideo.jwplayer.core.playback.PlaybackClock;
import com.longtailvideo.jwplayer.media.ads.Ad;
import com.longtailvideo.jwplayer.media.ads.AdBreak;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.player.PlayerHost;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The IMA plug-in on the JW Player stand-ins: its schedule, its cues and its way past a failed ad. */
public class ImaSchedulerTest {
    private final EventDispatcher events = new EventDispatcher();
    private final PlayerHost host = new PlayerHost();
    private final PlayerWebView page = new PlayerWebView();
    private final PlaybackClock clock = new PlaybackClock();
    private AdController controller;

    /**
     * SERVED and REQUESTED are static and outlive each test, so they are emptied before each one.
     */
    @Before
    public void setUp() {
        AdsLoader.SERVED.clear();
        AdsLoader.REQUESTED.clear();
        controller = new AdController(null, new PlayerCore(), host, page, clock, events);
    }

    /** The player moves to an item with a break at each offset, tagged "tag-" + offset. */
    private void playItem(String... offsets) {
        List<AdBreak> breaks = new ArrayList<AdBreak>();
        for (String offset : offsets) {
            breaks.add(new AdBreak(offset, new Ad("tag-" + offset)));
        }
        PlaylistItem item = new PlaylistItem("content.mp4");
        item.setAdSchedule(breaks);
        controller.setPlaylist(Collections.singletonList(item), null);
        events.firePlaylistItem(0, item);
    }

    /**
     * Reads the scheduler's pendingAds in queue order, taking the first tag of each break's ad.
     */
    private List<String> queuedTags() {
        List<String> tags = new ArrayList<String>();
        for (ScheduledAd ad : controller.scheduler.pendingAds) {
            tags.add(ad.adBreak.getAd().getTag().get(0));
        }
        return tags;
    }

    @Test
    public void ordersBreaksAndSendsCues() {
        // Every break is given an ad here, so none is passed over for lack of one.
        for (String offset : asList("post", "50%", "00:00:30", "pre")) {
            AdsLoader.SERVED.put("tag-" + offset, offset + ".mp4");
        }
        playItem("post", "50%", "00:00:30", "pre");
        // With a 120000 ms item, 50% falls at 60 s and the post-roll at 120 s, while 00:00:30 is
        // 30 s and pre is 0, as the expected cues show.
        clock.setDuration(120000);
        controller.scheduler.refreshSchedule();
        controller.scheduler.sendCues();

        // Breaks are queued by time whatever order they were given in, but only the pre-roll has
        // been requested so far.
        assertEquals(asList("tag-pre", "tag-00:00:30", "tag-50%", "tag-post"), queuedTags());
        assertEquals(asList("tag-pre"), AdsLoader.REQUESTED);
        assertEquals("playerInstance.setCues([{\"begin\":0,\"text\":\"Advertisement\"},"
                + "{\"begin\":30,\"text\":\"Advertisement\"},{\"begin\":60,\"text\":\"Advertisement\"},"
                + "{\"begin\":120,\"text\":\"Advertisement\"}]);", page.scripts.get(page.scripts.size() - 1));
    }

    @Test
    public void adErrorMovesOnToNextAd() {
        AdsLoader.SERVED.put("tag-30", "mid.mp4");
        AdsLoader.SERVED.put("tag-post", "post.mp4");
        // tag-pre has no SERVED entry, so its request yields no ad.
        playItem("pre", "30", "post");
        // The pre-roll tag has no ad: the mid-roll is asked for next.
        assertEquals(asList("tag-pre", "tag-30"), AdsLoader.REQUESTED);

        // The mid-roll starts, and its player fails: the post-roll is asked for and stays queued.
        controller.scheduler.playNextAd();
        // Fails the ad player the host currently holds, with the error a decoding failure would
        // give.
        host.currentPlayer.fail(new Exception("cannot decode the ad"));
        assertEquals(asList("tag-pre", "tag-30", "tag-post"), AdsLoader.REQUESTED);
        assertEquals(asList("tag-post"), queuedTags());
    }
}
