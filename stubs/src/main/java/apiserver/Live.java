// Stand-in for the app's backend API, which cannot be had: a live (and later its replay) of the API server stand-in.
package apiserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A live as the app's LiveBean reads it (all strings; status "1" on air, "0" ended; times in epoch
 * seconds). The counters are set from the viewers and the orders by {@link State#view(Live)}.
 */
public class Live {
    public static final String ON_AIR = "1";
    public static final String ENDED = "0";

    public String id;
    public String owner_id;
    public String nickname;
    public String headimage;
    public String subject;
    /** None (null) without an uploaded cover: the app's image loader (Picasso) refuses an empty URL. */
    public String coverimage;
    public String location;
    public String coordinate;
    public String roomnum;
    public String groupid;
    public String video_id = "";
    public String status = ON_AIR;
    public String begin_ts;
    public String end_ts = "0";
    public String dealnum = "0";
    public String amount = "0";
    public String totalnum = "0";
    public String viewernum = "0";
    public String video_enabled = "0";
    /** "0": nothing to play (yet), "1": the replay can be played */
    public String video_is_ready = "0";

    /** the stream bound by live/bind_channel */
    public transient String channel_id;
    public transient String url;
    public transient String selltime_hour;
    /** the replay may be shown (live/off publish) */
    public transient boolean published;
    /** uid → System.currentTimeMillis() of the viewer's last join or heartbeat */
    public final transient Map<String, Long> viewers = new HashMap<>();
    /** every uid that ever joined */
    public final transient Set<String> joined = new HashSet<>();
}
