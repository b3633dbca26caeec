package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 新分配的直播房间号 (live/room_num), read by the host's set-up screen.
 */
public class RoomNumBean implements Serializable {
    private String roomnum;

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }
}
