/*
 * Response whose data payload is one LiveBean, read and written through a plain getter and setter.
 */
package tv.evvonia.response;

import tv.evvonia.bean.LiveBean;

public class LiveCreateDataResponse extends BaseResponse {
    private LiveBean data;

    public LiveBean getData() {
        return data;
    }

    public void setData(LiveBean data) {
        this.data = data;
    }
}
