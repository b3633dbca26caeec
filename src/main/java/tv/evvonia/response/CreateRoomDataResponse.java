/*
 * Response whose data payload is one RoomNumBean, held in a plain field.
 */
package tv.evvonia.response;

import tv.evvonia.bean.RoomNumBean;

public class CreateRoomDataResponse extends BaseResponse{


    private RoomNumBean data;

    public RoomNumBean getData() {
        return data;
    }

    public void setData(RoomNumBean data) {
        this.data = data;
    }
}
