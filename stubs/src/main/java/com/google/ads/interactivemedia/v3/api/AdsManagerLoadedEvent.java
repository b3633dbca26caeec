// Stand-in for Google IMA's AdsManagerLoadedEvent (IMA SDK v3): the answer to an ad request that has an ad.
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {
    private final AdsManager adsManager;

    AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
