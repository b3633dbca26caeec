// Stand-in for Google IMA's VideoProgressUpdate (IMA SDK v3, the ad service's progress value).
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {
    /** The one value meaning "no time yet"; compared by identity. */
    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    private final long currentTimeMs;
    private final long durationMs;

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
        this.currentTimeMs = currentTimeMs;
        this.durationMs = durationMs;
    }

    /** In seconds. */
    public float getCurrentTime() {
        return currentTimeMs / 1000f;
    }
}
