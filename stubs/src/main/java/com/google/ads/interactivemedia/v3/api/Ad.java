// Stand-in for Google IMA's Ad (IMA SDK v3): the ad being played.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    boolean isLinear();

    AdPodInfo getAdPodInfo();
}
