// Stand-in for JW Player's AdSource (the JW Player Android SDK's ad client names).
package com.longtailvideo.jwplayer.media.ads;

public enum AdSource {
    IMA
}
