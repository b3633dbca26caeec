/*
 * Request for the packet/detail path carrying one packet id, held in a private field with a getter
 * and setter; the BaseParams constructor adds the Cookie, X-API-MINOR and User-Agent headers.
 */
package tv.evvonia.params.RedPacket;

import android.content.Context;

import java.io.Serializable;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "packet/detail")
public class RedPacketDetilParamas extends BaseParams implements Serializable {
    private String packet_id;

    public String getPacketId() {
        return packet_id;
    }

    public void setPacketId(String packet_id) {
        this.packet_id = packet_id;
    }

    public RedPacketDetilParamas(Context mContext) {
        super(mContext);
    }
}
