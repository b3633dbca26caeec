/*
 * Holds one LocationBean, stored by setData and returned as is by getData.
 */
package tv.evvonia.busevent;

import tv.evvonia.bean.LocationBean;

/*
地址选择发送的广播
 */
@SuppressWarnings("ALL")
public class LocationEvent extends BaseEvent {
    /**
     * Null until setData is called.
     */
    private LocationBean data;
    public LocationBean getData() {
        return data;
    }

    public void setData(LocationBean data) {
        this.data = data;
    }


}
