/*
 * Request for the packet/grab path carrying a packet id and a share timestamp string, each held
 * privately with a getter and setter. The BaseParams constructor supplies the shared Cookie,
 * X-API-MINOR and User-Agent headers.
 */
package tv.evvonia.params.RedPacket;

import android.content.Context;

import java.io.Serializable;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "packet/grab")
public class RedPacketGrabParamas extends BaseParams implements Serializable {
    private String packet_id;
    private String share_ts;

    public String getShareTs() {
        return share_ts;
    }

    public void setShareTs(String share_ts) {
        this.share_ts = share_ts;
    }

    public String getPacketId() {
        return packet_id;
    }

    public void setPacketId(String packet_id) {
        this.packet_id = packet_id;
    }

    public RedPacketGrabParamas(Context mContext) {
        super(mContext);
    }

    /**
     * Returns the same field as getPacketId; getShare_ts below likewise returns the same field as
     * getShareTs.
     */
    public String getPacket_id() {
        return packet_id;
    }

    public String getShare_ts() {
        return share_ts;
    }

}
