/*
 * Response whose data payload is one PacketBean, held in a plain field and returned as set.
 */
package tv.evvonia.response;

import tv.evvonia.bean.PacketBean;

public class RedPacketNewResponse extends BaseResponse{


    private PacketBean data;

    public PacketBean getData() {
        return data;
    }

    public void setData(PacketBean data) {
        this.data = data;
    }
}
