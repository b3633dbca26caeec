// Stand-in for the app's backend API, which cannot be had: a red packet of the API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet as the app's PacketBean reads it (amounts in fen, all strings): balance and
 * remain_count are what is left to grab. packet_type "1" makes a grabber follow the sender, "2" is
 * grabbed after a share.
 */
public class Packet {
    public String id;
    public String packet_id;
    public String sender_id;
    public String sender_nickname;
    public String sender_head_image;
    public String packet_type;
    public String total_amount;
    public String cnt;
    public String balance;
    public String remain_count;
    public String create_ts;
    public transient String live_id;
    public final transient List<Grab> grabs = new ArrayList<>();

    public Grab grabOf(String uid) {
        for (Grab grab : grabs) {
            if (grab.user_id.equals(uid)) {
                return grab;
            }
        }
        return null;
    }

    /** One grab, as the app's UserPacketBean reads it. */
    public static class Grab {
        public String user_id;
        public String nickname;
        public String head_image;
        public String amount;
        public String create_ts;
    }
}
