package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 直播结束后的统计 (live/stats): viewers now and in all, paid orders and their sum (fen), begin and
 * end (epoch seconds); all strings.
 */
public class LiveStatsBean implements Serializable {
    private String viewernum;
    private String totalnum;
    private String dealnum;
    private String amount;
    private String begin_ts;
    private String end_ts;

    public String getViewernum() {
        return viewernum;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public String getDealnum() {
        return dealnum;
    }

    public String getAmount() {
        return amount;
    }

    public String getBegin_ts() {
        return begin_ts;
    }

    public String getEnd_ts() {
        return end_ts;
    }
}
