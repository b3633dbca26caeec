package tv.evvonia.bean;

/**红包消息
 *
 */
public class RedPacketChatItem extends ChatItem {
    private String redPacketId;
    /**
     * The name is spelled as it stands, and the getter and setter use the same spelling. Renaming
     * it means changing all three.
     */
    private String rePacketType;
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

    public String getRePacketType() {
        return rePacketType;
    }

    public void setRePacketType(String rePacketType) {
        this.rePacketType = rePacketType;
    }
}
