// Stand-in for JW Player's AdBreak (the JW Player Android SDK's advertising config): where an ad goes.
package com.longtailvideo.jwplayer.media.ads;

public class AdBreak {
    private final String offset;
    private final Ad ad;

    /**
     * @param offset "pre", "post", seconds ("30"), "hh:mm:ss" or a percentage of the duration ("50%")
     */
    public AdBreak(String offset, Ad ad) {
        this.offset = offset;
        this.ad = ad;
    }

    public String getOffset() {
        return offset;
    }

    public Ad getAd() {
        return ad;
    }
}
