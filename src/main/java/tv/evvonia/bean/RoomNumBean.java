package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 新分配的直播房间号. No present code reads a field of it.
 */
public class RoomNumBean implements Serializable {
}
