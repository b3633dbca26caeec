// Stand-in for Google IMA's AdErrorEvent (IMA SDK v3).
package com.google.ads.interactivemedia.v3.api;

public class AdErrorEvent {

    public interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }

    private final AdError error;

    public AdErrorEvent(AdError error) {
        this.error = error;
    }

    public AdError getError() {
        return error;
    }
}
