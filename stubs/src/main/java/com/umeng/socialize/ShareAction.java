/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): a share request. Plain stand-in: the share
 * service cannot be reached here, so share() reports onError to the listener on the main thread; test
 * code may set outcome to have it report a result or a cancel instead.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    public enum Outcome { ERROR, RESULT, CANCEL }

    /** Test switch: what share() reports. */
    public static volatile Outcome outcome = Outcome.ERROR;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private String targetUrl;
    private String title;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        final Outcome o = outcome;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            switch (o) {
                case RESULT:
                    l.onResult(p);
                    break;
                case CANCEL:
                    l.onCancel(p);
                    break;
                default:
                    l.onError(p, new Exception("share service unreachable"));
                    break;
            }
        });
    }
}
