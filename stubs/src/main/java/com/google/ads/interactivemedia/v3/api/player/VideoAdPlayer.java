// Stand-in for Google IMA's VideoAdPlayer (IMA SDK v3, the old string-URL form): the host's player that the
// ad service drives, and the callbacks it reports through.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {

    interface VideoAdPlayerCallback {
        void onPlay();

        void onEnded();

        void onError();
    }

    void playAd();

    void loadAd(String url);

    void stopAd();

    void pauseAd();

    void resumeAd();

    void addCallback(VideoAdPlayerCallback callback);

    void removeCallback(VideoAdPlayerCallback callback);

    VideoProgressUpdate getAdProgress();
}
