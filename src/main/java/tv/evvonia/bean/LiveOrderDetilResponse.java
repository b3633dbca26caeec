/*
 * Wraps a BaseResponse with a data list of LiveOrderBean entries; the list stays null until
 * setData is called.
 */
package tv.evvonia.bean;

import java.io.Serializable;
import java.util.ArrayList;

import tv.evvonia.response.BaseResponse;

public class LiveOrderDetilResponse extends BaseResponse implements Serializable {
    private ArrayList<LiveOrderBean> data;

    public ArrayList<LiveOrderBean> getData() {
        return data;
    }

    public void setData(ArrayList<LiveOrderBean> data) {
        this.data = data;
    }


}
