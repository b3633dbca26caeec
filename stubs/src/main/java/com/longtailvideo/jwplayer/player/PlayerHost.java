// Stand-in for JW Player's PlayerHost (the JW Player Android SDK's factory and slot of its native player):
// makes plain MediaPlayer stand-ins and keeps the current one.
package com.longtailvideo.jwplayer.player;

public class PlayerHost {
    public volatile MediaPlayer currentPlayer;

    public MediaPlayer createPlayer(String url, boolean content, long startPosition, boolean playWhenReady) {
        MediaPlayer player = new MediaPlayer(url, startPosition);
        if (playWhenReady) {
            player.playerControl.start();
        }
        currentPlayer = player;
        return player;
    }

    public void releasePlayer(boolean resetPosition) {
        currentPlayer = null;
    }
}
