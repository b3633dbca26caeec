// Stand-in for JW Player's VMAPAdvertising (the JW Player Android SDK's VMAP advertising config): one tag
// whose response holds the whole schedule.
package com.longtailvideo.jwplayer.media.ads;

public class VMAPAdvertising extends AdvertisingBase {
    private final String tag;

    public VMAPAdvertising(AdSource client, String tag) {
        super(client);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
