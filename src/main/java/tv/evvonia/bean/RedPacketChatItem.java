/*
 * Extends ChatItem with the extra data a red-packet chat entry needs: the packet's id and type as
 * strings and a head image, each stored through a plain setter.
 */
package tv.evvonia.bean;

/**红包消息
 *
 */
public class RedPacketChatItem extends ChatItem {
    private String redPacketId;
    private String redPacketType;
    private String headImage;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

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
