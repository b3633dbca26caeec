// Stand-in for ExoPlayer 1's PlayerControl (com.google.android.exoplayer.util, the renderer's play/pause
// control): keeps whether it was started.
package com.google.android.exoplayer.util;

public class PlayerControl {
    private volatile boolean playing;

    public void start() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
