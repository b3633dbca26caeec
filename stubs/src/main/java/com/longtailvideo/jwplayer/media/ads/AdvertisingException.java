// Stand-in for JW Player's AdvertisingException (the JW Player Android SDK): an advertising config it cannot use.
package com.longtailvideo.jwplayer.media.ads;

public class AdvertisingException extends RuntimeException {
    public AdvertisingException(String message) {
        super(message);
    }
}
