// Stand-in for JW Player's AdvertisingBase (the JW Player Android SDK's advertising config): the ad client.
package com.longtailvideo.jwplayer.media.ads;

public abstract class AdvertisingBase {
    private final AdSource client;

    protected AdvertisingBase(AdSource client) {
        this.client = client;
    }

    public AdSource getClient() {
        return client;
    }
}
