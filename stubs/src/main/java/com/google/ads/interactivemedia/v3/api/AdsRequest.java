// Stand-in for Google IMA's AdsRequest (IMA SDK v3).
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

/**
 * Nothing here reads contentProgress, unlike IMA, which polls it.
 */
public class AdsRequest {
    String adTagUrl;
    AdDisplayContainer container;
    ContentProgressProvider contentProgress;

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public void setAdDisplayContainer(AdDisplayContainer container) {
        this.container = container;
    }

    public void setContentProgressProvider(ContentProgressProvider contentProgress) {
        this.contentProgress = contentProgress;
    }
}
