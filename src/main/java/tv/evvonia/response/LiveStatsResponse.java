/*
 * Response whose data payload is a single LiveStatsBean, held and returned without any processing.
 */
package tv.evvonia.response;

import tv.evvonia.bean.LiveStatsBean;

public class LiveStatsResponse extends BaseResponse{
    private LiveStatsBean data;


    public LiveStatsBean getData() {
        return data;
    }

    public void setData(LiveStatsBean data) {
        this.data = data;
    }
}
