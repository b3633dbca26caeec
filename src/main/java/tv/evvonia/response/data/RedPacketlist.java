/*
 * Serializable Gson holder pairing one packet with the list of user packet entries read from
 * user_packets, exposed through plain accessors.
 */
package tv.evvonia.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import tv.evvonia.bean.PacketBean;
import tv.evvonia.bean.UserPacketBean;

public class RedPacketlist  implements Serializable{


    private PacketBean packet;
    /**
     * Gson leaves this null, not empty, when the reply has no user_packets key, so callers must
     * check before iterating.
     */
    @SerializedName("user_packets")
    private ArrayList<UserPacketBean> user_packets;

    public PacketBean getPacket() {
        return packet;
    }

    public void setPacket(PacketBean packet) {
        this.packet = packet;
    }

    public ArrayList<UserPacketBean> getUser_packets() {
        return user_packets;
    }

    public void setUser_packets(ArrayList<UserPacketBean> user_packets) {
        this.user_packets = user_packets;
    }
}
