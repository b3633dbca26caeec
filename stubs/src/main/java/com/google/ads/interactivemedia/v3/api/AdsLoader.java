// Stand-in for Google IMA's AdsLoader (IMA SDK v3), the ad service: it has no ad to give unless the host
// serves one for a tag in SERVED; then it answers with an AdsManager for that one linear ad. It answers at once.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    /** Ad tag URL to the media file of its ad; set by the example and tests. */
    public static final Map<String, String> SERVED = new ConcurrentHashMap<String, String>();
    /** Every tag asked for, in order. */
    public static final List<String> REQUESTED = new CopyOnWriteArrayList<String>();

    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<AdsLoadedListener>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners =
            new CopyOnWriteArrayList<AdErrorEvent.AdErrorListener>();

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void requestAds(AdsRequest request) {
        REQUESTED.add(request.adTagUrl);
        String media = SERVED.get(request.adTagUrl);
        if (media == null) {
            AdErrorEvent event = new AdErrorEvent(new AdError("No ads for " + request.adTagUrl));
            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                listener.onAdError(event);
            }
            return;
        }
        AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(request.container.player, media));
        for (AdsLoadedListener listener : loadedListeners) {
            listener.onAdsManagerLoaded(event);
        }
    }
}
