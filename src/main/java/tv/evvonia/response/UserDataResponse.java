/*
 * Reply whose data holds one UserInfoBean, next to the inherited code.
 */
package tv.evvonia.response;

import tv.evvonia.bean.UserInfoBean;

public class UserDataResponse extends BaseResponse {
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
