// Stand-in for Google IMA's AdError (IMA SDK v3): why an ad could not be had or played.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
