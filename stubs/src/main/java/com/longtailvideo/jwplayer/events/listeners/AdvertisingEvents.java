// Stand-in for JW Player's AdvertisingEvents (the JW Player Android SDK's ad listener types).
package com.longtailvideo.jwplayer.events.listeners;

public interface AdvertisingEvents {

    interface OnAdCompleteListener {
        void onAdComplete(String tag);
    }

    interface OnAdErrorListener {
        void onAdError(String tag, String message);
    }
}
