/*
 * Serializable reply to a red packet grab, filled by Gson: a status flag, the user packet entry
 * from user_packet, and an action string, each with plain accessors.
 */
package tv.evvonia.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import tv.evvonia.bean.UserPacketBean;

public class RedPacketGrab implements Serializable{

    private boolean status;

    /**
     * The annotation gives the same key the field name would, so renaming the field keeps the JSON
     * mapping intact.
     */
    @SerializedName("user_packet")
    private UserPacketBean user_packet;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public UserPacketBean getUser_packet() {
        return user_packet;
    }

    public void setUser_packet(UserPacketBean user_packet) {
        this.user_packet = user_packet;
    }


    /**
     * Not annotated, so Gson maps it from the key "action" by field name.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
