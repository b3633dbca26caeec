// Stand-in for Google IMA's ContentProgressProvider (IMA SDK v3): the host's content time.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
