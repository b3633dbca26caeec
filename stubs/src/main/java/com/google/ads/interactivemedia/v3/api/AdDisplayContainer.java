// Stand-in for Google IMA's AdDisplayContainer (IMA SDK v3): which player shows the ads.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {
    VideoAdPlayer player;

    public void setPlayer(VideoAdPlayer player) {
        this.player = player;
    }
}
