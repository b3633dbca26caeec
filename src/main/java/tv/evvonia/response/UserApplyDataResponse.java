/*
 * Response whose data payload is one RealInfoBean, held and returned without processing, possibly
 * null.
 */
package tv.evvonia.response;

import tv.evvonia.bean.RealInfoBean;

public class UserApplyDataResponse extends BaseResponse {

    private RealInfoBean data;

    public RealInfoBean getData() {
        return data;
    }

    public void setData(RealInfoBean data) {
        this.data = data;
    }
}
