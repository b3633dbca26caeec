/*
 * Searches users by nickname with one GET whose reply, parsed into a user list, is tagged
 * "find_user_list"; the only constructor takes an Activity, which serves as both context and
 * receiver.
 */
package tv.evvonia.control;

import android.app.Activity;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.find.FindNickParams;
import tv.evvonia.response.UserListDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class FindControl extends BaseControl {
    public FindControl(Activity activity) {
        super(activity);
    }

    public void findNick(String nick) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("find_user_list");
        FindNickParams params = new FindNickParams(mContext);
        params.nick = nick;
        xHttpUtils.get(params, UserListDataResponse.class, responseEvent);
    }
}
