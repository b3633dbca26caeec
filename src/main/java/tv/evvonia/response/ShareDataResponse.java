/*
 * Reply whose data holds one ShareBean, next to the inherited code.
 */
package tv.evvonia.response;

import tv.evvonia.bean.ShareBean;

public class ShareDataResponse extends BaseResponse {
    private ShareBean data;

    public ShareBean getData() {
        return data;
    }

    public void setData(ShareBean data) {
        this.data = data;
    }
}
