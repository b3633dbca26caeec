/*
 * Serializable holder for a red packet detail reply, filled by Gson: two flags read from
 * packet_remain and packet_grab, the packet itself, and one user packet entry read from
 * user_packet. Each value is exposed through plain getters and setters, with no logic between
 * them.
 */
package tv.evvonia.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import tv.evvonia.bean.PacketBean;
import tv.evvonia.bean.UserPacketBean;

public class RedPacketDetil implements Serializable{

    @SerializedName("packet_remain")
    private boolean packetRemain;

    @SerializedName("packet_grab")
    private boolean packetGrab;


    private PacketBean packet;


    @SerializedName("user_packet")
    private UserPacketBean userPacket;


    public boolean isPacketRemain() {
        return packetRemain;
    }

    public void setPacketRemain(boolean packetRemain) {
        this.packetRemain = packetRemain;
    }

    public boolean isPacketGrab() {
        return packetGrab;
    }

    public void setPacketGrab(boolean packetGrab) {
        this.packetGrab = packetGrab;
    }

    public PacketBean getPacket() {
        return packet;
    }

    public void setPacket(PacketBean packet) {
        this.packet = packet;
    }

    public UserPacketBean getUserPacket() {
        return userPacket;
    }

    public void setUserPacket(UserPacketBean userPacket) {
        this.userPacket = userPacket;
    }
}
