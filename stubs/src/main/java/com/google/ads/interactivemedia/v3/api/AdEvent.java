// Stand-in for Google IMA's AdEvent (IMA SDK v3), with the event types the plug-in handles.
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    public enum AdEventType {
        STARTED, COMPLETED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED
    }

    private final AdEventType type;
    private final Ad ad;

    public AdEvent(AdEventType type, Ad ad) {
        this.type = type;
        this.ad = ad;
    }

    public AdEventType getType() {
        return type;
    }

    public Ad getAd() {
        return ad;
    }
}
