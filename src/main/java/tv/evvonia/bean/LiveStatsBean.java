package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 直播结束后的统计. No present code reads a field of it.
 */
public class LiveStatsBean implements Serializable {
}
