/*
 * Maps a red-packet record between JSON and Java through Gson's SerializedName annotations. Each
 * snake_case key, such as "packet_id" or "remain_count", is bound to a camelCase field. All
 * amounts, counts and the creation time stay strings exactly as received, and the getters and
 * setters pass them through unchanged.
 */
package tv.evvonia.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 抢红包bean
 *
 */
public class PacketBean implements Serializable {
    /**
     * The key here matches the field name, yet naming it explicitly keeps the JSON key "id" fixed
     * even if the field is renamed.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("packet_id")
    private String packetId;            //红包ID
    @SerializedName("sender_id")
    private String senderId;            //发包人ID
    @SerializedName("sender_nickname")
    private String senderNickname;        //发包人昵称
    @SerializedName("sender_head_image")
    private String senderHeadImage;        //发包人头像
    @SerializedName("packet_type")
    private String packetType;          //红包类型
    /**
     * Amounts arrive as text, so any arithmetic must parse them first, and a malformed value fails
     * only at that point.
     */
    @SerializedName("total_amount")
    private String totalAmount;         //总金额
    /**
     * The count is a string like every other field; nothing here checks it against remainCount.
     */
    @SerializedName("cnt")
    private String cnt;                    //个数
    /**
     * Balance carries no annotation difference from the other fields and is also stored as text.
     * No method here relates it to totalAmount, cnt or remainCount.
     */
    @SerializedName("balance")
    private String balance;
    @SerializedName("remain_count")
    private String remainCount;            //剩余个数
    /**
     * The creation time is kept as the raw string; its format is not fixed by this class.
     */
    @SerializedName("create_ts")
    private String createTs;            //创建时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getSenderHeadImage() {
        return senderHeadImage;
    }

    public void setSenderHeadImage(String senderHeadImage) {
        this.senderHeadImage = senderHeadImage;
    }

    public String getPacketType() {
        return packetType;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    public String getCreateTs() {
        return createTs;
    }

    public void setCreateTs(String createTs) {
        this.createTs = createTs;
    }
}
