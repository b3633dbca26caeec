// Stand-in for JW Player's PlaybackClock (the JW Player Android SDK's content clock): keeps the content
// duration the host tells it.
package com.longtailvideo.jwplayer.core.playback;

public class PlaybackClock {
    private volatile long duration = -1;

    /** Content duration in milliseconds, -1 while unknown. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
