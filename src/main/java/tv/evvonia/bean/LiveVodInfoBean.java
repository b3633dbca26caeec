package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 直播回放的视频信息. No present code reads a field of it.
 */
public class LiveVodInfoBean implements Serializable {
}
