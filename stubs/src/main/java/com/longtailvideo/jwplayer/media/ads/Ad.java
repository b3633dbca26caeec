// Stand-in for JW Player's ad of an ad break (the JW Player Android SDK's advertising config): its ad tag URLs.
package com.longtailvideo.jwplayer.media.ads;

import java.util.Arrays;
import java.util.List;

public class Ad {
    private final List<String> tag;

    public Ad(String... tag) {
        this.tag = Arrays.asList(tag);
    }

    public List<String> getTag() {
        return tag;
    }
}
