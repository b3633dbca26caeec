package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 开播时选择的位置: the place the host names for the live (live/open's location).
 */
public class LocationBean implements Serializable {
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
