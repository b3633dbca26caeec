package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 直播回放的视频信息: a replay file of a live (VideoPlayActivity plays the first).
 */
public class LiveVodInfoBean implements Serializable {
    private String url;
    /** seconds */
    private String duration;

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }
}
