/*
 * Serializable response whose data payload is one RedPacketDetil, returned by getData exactly as
 * set, null before any set.
 */
package tv.evvonia.response;

import java.io.Serializable;

import tv.evvonia.response.data.RedPacketDetil;

public class RedPacketDetilResponse extends BaseResponse  implements Serializable {


    private RedPacketDetil data;

    public RedPacketDetil getData() {
        return data;
    }

    public void setData(RedPacketDetil data) {
        this.data = data;
    }
}
