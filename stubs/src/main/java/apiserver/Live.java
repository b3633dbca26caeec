// Stand-in for the app's backend API, which cannot be had: a live (a broadcast and, once ended, its replay)
// of the API server stand-in.
package apiserver;

/**
 * A live as the app's LiveBean reads it (Gson, field names as declared; numbers are number strings).
 * status "1" is on the air; any other value is an ended live whose replay can be watched.
 */
public class Live {
    public String id;
    public String owner_id;
    /** The owner's nickname and avatar, taken from the owner's account when the live is answered. */
    public String nickname;
    public String headimage;
    public String roomnum;
    public String groupid;
    public String subject;
    public String coverimage;
    public String location;
    public String coordinate;
    public String status = "1";
    /** Epoch seconds. */
    public String begin_ts;
    public String end_ts;
    public String viewernum = "0";
    public String totalnum = "0";
    public String dealnum = "0";
    public String amount = "0";
    public String video_id;
    public String video_enabled;
    public String video_is_ready;
}
