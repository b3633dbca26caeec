/*
 * Reply listing users; data stays null until it is set, so a reply without a list gives null, not
 * an empty list.
 */
package tv.evvonia.response;

import java.util.ArrayList;

import tv.evvonia.bean.UserInfoBean;

public class UserListDataResponse extends BaseResponse {
    private ArrayList<UserInfoBean> data;

    public ArrayList<UserInfoBean> getData() {
        return data;
    }

    public void setData(ArrayList<UserInfoBean> data) {
        this.data = data;
    }
}
