/*
 * Identifies the red packet inside a red-packet chat message by an id and a type, both strings,
 * with plain accessors.
 */
package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 红包消息中的红包
 */
public class RedPacketBean implements Serializable {
    private String redPacketId;
    private String redPacketType;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public void setRedPacketType(String redPacketType) {
        this.redPacketType = redPacketType;
    }
}
