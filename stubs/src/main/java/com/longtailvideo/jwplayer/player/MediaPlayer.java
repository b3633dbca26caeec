// Stand-in for JW Player's MediaPlayer (the JW Player Android SDK's native player on ExoPlayer, a renderer):
// a plain player that decodes nothing; whoever renders sets its position and duration and reports its states.
package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer.util.PlayerControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPlayer {

    public interface PlayerEventListener {
        /** state: 4 ready, 5 ended (ExoPlayer's codes) */
        void onPlayerStateChanged(boolean playWhenReady, int state);

        void onVideoSizeChanged(int width, int height);

        void onPlayerError(Exception error);
    }

    public final String url;
    public final PlayerControl playerControl = new PlayerControl();
    /** In milliseconds. */
    public volatile long position;
    /** In milliseconds, -1 while unknown. */
    public volatile long duration = -1;
    private final List<PlayerEventListener> listeners = new CopyOnWriteArrayList<PlayerEventListener>();

    public MediaPlayer(String url, long startPosition) {
        this.url = url;
        this.position = Math.max(0, startPosition);
    }

    public void addPlayerEventListener(PlayerEventListener listener) {
        listeners.add(listener);
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    /** The renderer reached a state. */
    public void setState(int state) {
        for (PlayerEventListener listener : listeners) {
            listener.onPlayerStateChanged(playerControl.isPlaying(), state);
        }
    }

    /** The renderer failed. */
    public void fail(Exception error) {
        for (PlayerEventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }
}
