/*
 * Stand-in for the Tencent AV SDK (com.tencent.av): the stream push of a host's AV room. Plain stand-in:
 * no encoder and no network; a push request answers on the main thread with a channel of the room and
 * the address its stream would play at.
 */
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMAvManager {
    private static final TIMAvManager INSTANCE = new TIMAvManager();

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    /** Starts pushing the AV room's stream; the callback gets its channel and play address. */
    public void requestMultiVideoStreamerStart(int roomId, TIMValueCallBack<StreamRes> cb) {
        StreamRes res = new StreamRes();
        res.chnlId = roomId;
        LiveUrl url = new LiveUrl();
        url.url = "http://localhost/live/" + roomId + ".m3u8";
        res.urls.add(url);
        new Handler(Looper.getMainLooper()).post(() -> cb.onSuccess(res));
    }

    /** Result of starting a push stream. */
    public static class StreamRes {
        private long chnlId;
        private final List<LiveUrl> urls = new ArrayList<>();

        public long getChnlId() {
            return chnlId;
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }
    }

    /** One address of a pushed stream. */
    public static class LiveUrl {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
