/* Stand-in for the Umeng share SDK (com.umeng.socialize): an image shared from a URL. Plain stand-in. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
