// Stand-in for JW Player's JWPlayerView (the JW Player Android SDK's player view, a player and renderer): a
// plain View that decodes and draws nothing. It keeps the loaded item, plays on the main looper's clock from
// the position it was sought to, stops at the item's duration, and tells its time listeners the position
// every 100 ms while playing and after each seek.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VideoPlayerEvents.OnTimeListener> timeListeners = new ArrayList<VideoPlayerEvents.OnTimeListener>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            fireTime();
            handler.postDelayed(this, 100);
        }
    };
    private PlaylistItem item;
    private boolean playing;
    /** In milliseconds, as of startedAt while playing. */
    private long position;
    private long startedAt;

    public JWPlayerView(Context context) {
        super(context);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(PlaylistItem item) {
        pause();
        this.item = item;
        position = 0;
    }

    public PlaylistItem getPlaylistItem() {
        return item;
    }

    public void play() {
        if (item == null || playing) {
            return;
        }
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        handler.postDelayed(tick, 100);
    }

    public void pause() {
        position = getPosition();
        playing = false;
        handler.removeCallbacks(tick);
    }

    /** @param position in milliseconds */
    public void seek(long position) {
        long duration = getDuration();
        this.position = Math.max(0, duration >= 0 ? Math.min(position, duration) : position);
        startedAt = SystemClock.uptimeMillis();
        fireTime();
    }

    /** In milliseconds. */
    public long getPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        long duration = getDuration();
        return duration >= 0 ? Math.min(now, duration) : now;
    }

    /** In milliseconds, -1 while unknown. */
    public long getDuration() {
        return item == null ? -1 : item.getDuration();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void addOnTimeListener(VideoPlayerEvents.OnTimeListener listener) {
        timeListeners.add(listener);
    }

    private void fireTime() {
        for (VideoPlayerEvents.OnTimeListener listener : timeListeners) {
            listener.onTime(getPosition(), getDuration());
        }
    }
}
