/*
 * Serializable response wrapping one RedPacketlist object as its data; getData returns it as set,
 * null until set.
 */
package tv.evvonia.response;

import java.io.Serializable;

import tv.evvonia.response.data.RedPacketlist;

// 获得红包的详情
public class RedPacketListResponse extends BaseResponse  implements Serializable {

    private RedPacketlist data;

    public RedPacketlist getData() {
        return data;
    }

    public void setData(RedPacketlist data) {
        this.data = data;
    }
}
