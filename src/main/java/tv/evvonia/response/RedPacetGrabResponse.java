/*
 * Serializable response whose data payload is one RedPacketGrab, returned by getData exactly as
 * set, null before any set.
 */
package tv.evvonia.response;

import java.io.Serializable;

import tv.evvonia.response.data.RedPacketGrab;

public class RedPacetGrabResponse extends BaseResponse  implements Serializable {


    private RedPacketGrab data;

    public RedPacketGrab getData() {
        return data;
    }

    public void setData(RedPacketGrab data) {
        this.data = data;
    }
}
