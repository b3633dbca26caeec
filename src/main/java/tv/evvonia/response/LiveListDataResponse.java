/*
 * Response whose data payload is a LiveListData, returned as is and possibly null.
 */
package tv.evvonia.response;

public class LiveListDataResponse extends BaseResponse {
    private LiveListData data;

    public LiveListData getData() {
        return data;
    }

    public void setData(LiveListData data) {
        this.data = data;
    }
}
