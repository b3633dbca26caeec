// Stand-in for JW Player's Advertising (the JW Player Android SDK's VAST advertising config): a schedule of
// ad breaks for every playlist item that has none of its own.
package com.longtailvideo.jwplayer.media.ads;

import java.util.List;

public class Advertising extends AdvertisingBase {
    private final List<AdBreak> schedule;

    public Advertising(AdSource client, List<AdBreak> schedule) {
        super(client);
        this.schedule = schedule;
    }

    public List<AdBreak> getSchedule() {
        return schedule;
    }
}
