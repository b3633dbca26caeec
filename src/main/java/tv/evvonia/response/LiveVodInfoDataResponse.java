/*
 * Response whose data is a list of LiveVodInfoBean items, returned as the stored reference and
 * null when unset.
 */
package tv.evvonia.response;

import java.util.ArrayList;

import tv.evvonia.bean.LiveVodInfoBean;

public class LiveVodInfoDataResponse extends BaseResponse {

    private ArrayList<LiveVodInfoBean> data;

    public ArrayList<LiveVodInfoBean> getData() {
        return data;
    }

    public void setData(ArrayList<LiveVodInfoBean> data) {
        this.data = data;
    }


}
