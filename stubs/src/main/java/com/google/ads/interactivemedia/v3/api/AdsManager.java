// Stand-in for Google IMA's AdsManager (IMA SDK v3): plays its one linear ad on the container's VideoAdPlayer
// and reports what the player tells it.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsManager {
    private final VideoAdPlayer player;
    private final String media;
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<AdEvent.AdEventListener>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners =
            new CopyOnWriteArrayList<AdErrorEvent.AdErrorListener>();
    private final LinearAd ad = new LinearAd();
    private final PlayerCallback callback = new PlayerCallback();
    private boolean started;
    private volatile boolean destroyed;

    AdsManager(VideoAdPlayer player, String media) {
        this.player = player;
        this.media = media;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void start() {
        player.addCallback(callback);
        player.loadAd(media);
        player.playAd();
    }

    /** From now on what the player reports is not this manager's. (The callback stays registered: destroy may
     * come while the player is walking its callbacks, as this stand-in answers at once.) */
    public void destroy() {
        destroyed = true;
    }

    private void fire(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type, ad);
        for (AdEvent.AdEventListener listener : eventListeners) {
            listener.onAdEvent(event);
        }
    }

    private class PlayerCallback implements VideoAdPlayer.VideoAdPlayerCallback {
        @Override
        public void onPlay() {
            if (!destroyed && !started) {
                started = true;
                fire(AdEvent.AdEventType.STARTED);
            }
        }

        @Override
        public void onEnded() {
            if (destroyed) {
                return;
            }
            fire(AdEvent.AdEventType.COMPLETED);
            player.stopAd();
            fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
            fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        }

        @Override
        public void onError() {
            if (destroyed) {
                return;
            }
            player.stopAd();
            AdErrorEvent event = new AdErrorEvent(new AdError("The ad could not be played: " + media));
            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                listener.onAdError(event);
            }
        }
    }

    /** A lone ad: a pod of one. */
    private static class LinearAd implements Ad, AdPodInfo {
        @Override
        public boolean isLinear() {
            return true;
        }

        @Override
        public AdPodInfo getAdPodInfo() {
            return this;
        }

        @Override
        public int getPodIndex() {
            return 0;
        }

        @Override
        public int getAdPosition() {
            return 1;
        }

        @Override
        public int getTotalAds() {
            return 1;
        }
    }
}
