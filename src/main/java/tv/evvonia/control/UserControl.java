/*
 * Sends account requests: login by token or phone code, fetching one's own info, another user's
 * info or the apply status, and editing the head image, nickname and profile. Each request builds
 * its params from mContext but hands the separate context argument to XHttpUtils. So the params
 * always use the control's context, while the caller decides what, if anything, goes to the HTTP
 * layer. The short overloads of onLogin, getUserInfo and getUserApply fill that argument with
 * null. Both login paths tag their events "user_login" with UserDataResponse, so receivers see
 * token and phone logins alike.
 */
package tv.evvonia.control;

import android.content.Context;

import java.io.File;

import tv.evvonia.R;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.user.AuthPhoneParams;
import tv.evvonia.params.user.AuthTokenParams;
import tv.evvonia.params.user.HeadImageParams;
import tv.evvonia.params.user.NickNameParams;
import tv.evvonia.params.user.ProfileParams;
import tv.evvonia.params.user.UserApplyParams;
import tv.evvonia.params.user.UserInfoParams;
import tv.evvonia.params.user.UserSinfoParams;
import tv.evvonia.response.UserApplyDataResponse;
import tv.evvonia.response.UserDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class UserControl extends BaseControl {

    public UserControl(Context _context) {
        super(_context);
    }

    public UserControl(Context _context, Object _target) {
        super(_context, _target);
    }

    /**
     * This delegates with a null context and, through the next overload, a null message.
     */
    public void onLogin(AuthTokenParams p) {
        onLogin(p,null);
    }

    public void onLogin(AuthTokenParams p, Context context) {
        onLogin(p,context,null);
    }

    /**
     * Unlike the other methods, p arrives already built, so the caller fills the token fields; msg
     * is forwarded as the fifth argument to post.
     */
    public void onLogin(AuthTokenParams p, Context context, String msg) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserDataResponse> event = new ResponseEvent<UserDataResponse>();
        event.setTarget(this.target);
        event.setType("user_login");
        http.post(p,UserDataResponse.class,event,context,msg);
    }

    public void getUserInfo() {
        getUserInfo(null);
    }

    public void getUserInfo(Context context) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserDataResponse> event = new ResponseEvent<UserDataResponse>();
        event.setType("user_get_user_info");
        event.setTarget(this.target);
        UserInfoParams sp=new UserInfoParams(mContext);
        http.get(sp,UserDataResponse.class,event,context);
    }

    /**
     * The nickname picks which user to look up; this goes out with post, while getUserInfo uses
     * get.
     */
    public void getUserSInfo(String nickname,Context context) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserDataResponse> event = new ResponseEvent<UserDataResponse>();
        event.setType("user_sinfo");
        event.setTarget(this.target);
        UserSinfoParams sp=new UserSinfoParams(mContext);
        sp.nickname = nickname;
        http.post(sp,UserDataResponse.class,event,context);
    }

    public void getUserApply() {
        getUserApply(null);
    }

    public void getUserApply(Context context) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserApplyDataResponse> event = new ResponseEvent<UserApplyDataResponse>();
        event.setTarget(this.target);
        event.setType("user_apply");
        UserApplyParams sp=new UserApplyParams(mContext);
        http.get(sp,UserApplyDataResponse.class,event,context);
    }

    /**
     * This overload uses the three-argument post, with no context or message.
     */
    public void onPhoneLogin(String phone,String code) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserDataResponse> event = new ResponseEvent<UserDataResponse>();
        event.setTarget(this.target);
        event.setType("user_login");
        AuthPhoneParams p=new AuthPhoneParams(mContext);
        p.setPhone(phone);
        p.setCode(code);
        http.post(p,UserDataResponse.class,event);
    }

    public void onPhoneLogin(String phone,String code,Context context) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserDataResponse> event = new ResponseEvent<UserDataResponse>();
        event.setTarget(this.target);
        event.setType("user_login");
        AuthPhoneParams p=new AuthPhoneParams(mContext);
        p.setPhone(phone);
        p.setCode(code);
        // context must not be null here, since getString is called on it before the request; the
        // tip_login string becomes the message argument.
        http.post(p,UserDataResponse.class,event,context,context.getString(R.string.tip_login));
    }

    /**
     * The head image is passed as a File, unlike ProductControl and RoomControl, which send images
     * as byte arrays.
     */
    public void modifyHeadImage(File headimage, Context context) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserDataResponse> event = new ResponseEvent<UserDataResponse>();
        event.setTarget(this.target);
        event.setType("user_headimage");
        HeadImageParams p = new HeadImageParams(mContext);
        p.setHeadimage(headimage);
        http.post(p, UserDataResponse.class, event, context);
    }

    public void modifyNickName(String nickname, Context context) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserDataResponse> event = new ResponseEvent<UserDataResponse>();
        event.setTarget(this.target);
        event.setType("user_nickname");
        NickNameParams p = new NickNameParams(mContext);
        p.nickname = nickname;
        http.post(p, UserDataResponse.class, event, context);
    }

    public void modifyProfile(int gender, String location, Context context) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<UserDataResponse> event = new ResponseEvent<UserDataResponse>();
        event.setTarget(this.target);
        event.setType("user_profile");
        ProfileParams p = new ProfileParams(mContext);
        // gender is an int copied as is; no range is checked here.
        p.gender = gender;
        p.location = location;
        http.post(p, UserDataResponse.class, event, context);
    }

}
