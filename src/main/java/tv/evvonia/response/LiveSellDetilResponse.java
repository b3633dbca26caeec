/*
 * Serializable response whose data is a list of LiveSellBean items; getData returns the stored
 * list itself, which may be null.
 */
package tv.evvonia.response;

import java.io.Serializable;
import java.util.ArrayList;

import tv.evvonia.bean.LiveSellBean;

// 直播卖出商品的详情
public class LiveSellDetilResponse extends BaseResponse  implements Serializable {

    private ArrayList<LiveSellBean> data;

    public ArrayList<LiveSellBean> getData() {
        return data;
    }

    public void setData(ArrayList<LiveSellBean> data) {
        this.data = data;
    }
}
