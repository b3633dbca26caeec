/*
 * Request for the packet/new path holding live id, packet type, count and total amount as strings.
 * Only the total amount is transformed when set, so its getter returns the converted value rather
 * than the string passed in.
 */
package tv.evvonia.params.RedPacket;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;
import tv.evvonia.utils.MathUtil;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "packet/new")
public class RedPacketNewParams extends BaseParams {
    private String live_id;
    private String packet_type;
    private String count;
    private String total_amount;

    public String getLiveId() {
        return live_id;
    }

    public void setLiveId(String live_id) {
        this.live_id = live_id;
    }

    public String getPacketType() {
        return packet_type;
    }

    public void setPacketType(String packet_type) {
        this.packet_type = packet_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalAmount() {
        return total_amount;
    }

    // 金额以元传入，按分保存
    public void setTotalAmount(String total_amount) {
        // Float.parseFloat throws on null or non-numeric text, leaving the previous total
        // unchanged; the converted number is then stored as a string.
        this.total_amount = "" + MathUtil.convertMoneyFromYuanToFen(Float.parseFloat(total_amount));
    }

    public RedPacketNewParams(Context mContext) {
        super(mContext);
    }
}
