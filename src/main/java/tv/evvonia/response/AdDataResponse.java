/*
 * Response holding a list of AdBean items as data; getData returns null if nothing was set.
 */
package tv.evvonia.response;

import java.util.ArrayList;

import tv.evvonia.bean.AdBean;

public class AdDataResponse extends BaseResponse{


    private ArrayList<AdBean> data;

    public ArrayList<AdBean> getData() {
        return data;
    }

    public void setData(ArrayList<AdBean> data) {
        this.data = data;
    }
}
