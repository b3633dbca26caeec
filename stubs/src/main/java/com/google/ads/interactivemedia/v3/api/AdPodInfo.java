// Stand-in for Google IMA's AdPodInfo (IMA SDK v3): where an ad stands in its break.
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    /** 0 pre-roll, -1 post-roll, else a mid-roll. */
    int getPodIndex();

    int getAdPosition();

    int getTotalAds();
}
