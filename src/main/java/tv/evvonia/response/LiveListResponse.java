/*
 * Response whose data is a plain LiveBean list; unlike LiveListData.getLives, this getter may
 * return null.
 */
package tv.evvonia.response;

import java.util.ArrayList;

import tv.evvonia.bean.LiveBean;

public class LiveListResponse extends BaseResponse {
    private ArrayList<LiveBean> data;

    public ArrayList<LiveBean> getData() {
        return data;
    }

    public void setData(ArrayList<LiveBean> data) {
        this.data = data;
    }


}
