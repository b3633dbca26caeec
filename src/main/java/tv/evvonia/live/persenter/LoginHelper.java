/*
 * Drives a user's sign-in and sign-out. A third-party or phone login goes through UserControl,
 * whose replies come back as EventBus ResponseEvents aimed at this helper. The login reply stores
 * the uid and signature and asks for the profile; the profile reply caches it and logs in to
 * Tencent IM with that uid and signature. IM success starts the AV SDK context and posts
 * LoginIMEvent, while logout runs IM logout, cache clearing, LogoutEvent, then AV stop, cookie
 * removal and a fresh empty user record.
 */
package tv.evvonia.live.persenter;

import android.content.Context;
import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import de.greenrobot.event.EventBus;

import org.xutils.http.cookie.DbCookieStore;

import tv.application.XpaiApplication;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.HttpErrorEvent;
import tv.evvonia.busevent.LoginIMEvent;
import tv.evvonia.busevent.LogoutEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.UserControl;
import tv.evvonia.live.avcontrollers.QavsdkControl;
import tv.evvonia.live.utils.SxbLog;
import tv.evvonia.live.view.LoginView;
import tv.evvonia.live.view.LogoutView;
import tv.evvonia.params.user.AuthTokenParams;
import tv.evvonia.push.JPushHelper;
import tv.evvonia.push.XpaiTagAliasCallback;
import tv.evvonia.response.UserDataResponse;
import tv.evvonia.utils.SystemTools;

public class LoginHelper extends Presenter{
    private static final String TAG = LoginHelper.class.getSimpleName();
    // Placeholder credentials for the Tencent IM / AV SDK
    private static final int IMSDK_APPID = 0;
    private static final String IMSDK_ACCOUNT_TYPE = "YOUR_ACCOUNT_TYPE";
    /**
     * Context handed to UserControl and AuthTokenParams, and the target that HTTP errors are
     * re-posted to; it is null after onDestory.
     */
    private Context mContext;
    /**
     * Null unless the helper was built with a LoginView; every use checks for null, so IM
     * callbacks arriving after onDestory leave the view alone.
     */
    private LoginView mLoginView;
    private LogoutView mLogoutView;
    private UserControl userControl;
    private int RoomId = -1;

    /**
     * Registers with EventBus so the ResponseEvents from UserControl reach onEvent; this helper is
     * passed to UserControl as the target those events carry.
     */
    public LoginHelper(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
        userControl = new UserControl(mContext,this);
    }

    public LoginHelper(Context context, LoginView loginView) {
        mContext = context;
        mLoginView = loginView;
        EventBus.getDefault().register(this);
        userControl = new UserControl(mContext,this);
    }

    /**
     * Creates no UserControl and no EventBus registration, so an instance built this way serves
     * the logout path only.
     */
    public LoginHelper(Context context, LogoutView logoutView) {
        mContext = context;
        mLogoutView = logoutView;
    }

    /**
     * Logs in to Tencent IM with the app id and account type constants; the usersig is the
     * signature kept from the login reply. Failure only notifies the login view, while success
     * runs startAVSDK and then posts LoginIMEvent.
     */
    public void imLogin(String identify, String usersig) {
        TIMUser user = new TIMUser();
        user.setAccountType(IMSDK_ACCOUNT_TYPE);
        user.setAppIdAt3rd(String.valueOf(IMSDK_APPID));
        user.setIdentifier(identify);

        TIMManager.getInstance().login(
            IMSDK_APPID,
            user,
            usersig,
            new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (mLoginView!=null){
                    mLoginView.loginFail();
                }
            }

            @Override
            public void onSuccess() {
                SxbLog.i(TAG, "keypath " + "IMLogin succ !");
                startAVSDK();
                EventBus.getDefault().post(new LoginIMEvent<>());
            }
        });
    }

    public void imLogout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.e(TAG, "IMLogout fail ：" + code + " msg " + desc);
                // The IM side could not log out (no network, no session): the app logs out all
                // the same, with the cache clearing and AV shutdown below.
                onSuccess();
            }

            // Runs on success and also from onError, so local logout always completes: the cached
            // user is cleared, LogoutEvent is posted, then stopAVSDK runs.
            @Override
            public void onSuccess() {
                SxbLog.i(TAG, "IMLogout succ !");
                UserInfoBean.getInstance().clearCache();
                EventBus.getDefault().post(new LogoutEvent());
                stopAVSDK();
            }
        });
    }

    /**
     * The short overloads pass a null context and tag down to UserControl.onLogin.
     */
    public void onWXLogin(String code) {
        onWXLogin(code, null, null);
    }

    /**
     * Each third-party login fills AuthTokenParams with a platform string and that provider's
     * credentials: WeChat sends only the auth code, while QQ and Weibo send openid, token and
     * expiry.
     */
    public void onWXLogin(String code, Context context, String tag) {
        AuthTokenParams params = new AuthTokenParams(mContext);
        params.platform = "weixin";
        params.code = code;
        userControl.onLogin(params, context, tag);
    }

    public void onWeiBoLogin(String uid, String token, String expire_time) {
        onWeiBoLogin(uid, token, expire_time, null, null);
    }

    public void onWeiBoLogin(String uid, String token, String expire_time, Context context, String tag) {
        AuthTokenParams params = new AuthTokenParams(mContext);
        params.platform = "weibo";
        params.openid = uid;
        params.token = token;
        params.expire_time = expire_time;
        userControl.onLogin(params, context, tag);
    }

    public void onQQLogin(String openId, String token, String expire_time) {
        onQQLogin(openId, token, expire_time, null, null);
    }

    public void onQQLogin(String openId, String token, String expire_time, Context context, String tag) {
        AuthTokenParams params = new AuthTokenParams(mContext);
        params.platform = "qq";
        params.openid = openId;
        params.token = token;
        params.expire_time = expire_time;
        userControl.onLogin(params, context, tag);
    }

    public void xpaiLogin(String phoneStr, String codeStr) {
        userControl.onPhoneLogin(phoneStr, codeStr);
    }

    public void xpaiLogin(String phoneStr, String codeStr, Context context) {
        userControl.onPhoneLogin(phoneStr, codeStr, context);
    }

    public void getUserInfo() {
        userControl.getUserInfo();
    }

    public void getUserInfo(Context context) {
        userControl.getUserInfo(context);
    }

    /**
     * Acts only on events aimed at this helper, because every registered LoginHelper receives
     * every ResponseEvent.
     */
    public void onEvent(ResponseEvent event) {
        if (event.getTarget().equals(this)) {
            switch (event.getType()) {
                // First step of the chain: keep the uid and signature on the app's user record,
                // then request the full profile.
                case "user_login":
                    Log.i(TAG,"USER_LOGIN_TYPE");
                    UserDataResponse response = (UserDataResponse) event.getContent();
                    XpaiApplication.getInstance().getMyUserInfo().setUid(response.getData().getUid());
                    XpaiApplication.getInstance().getMyUserInfo().setSignature(response.getData().getSignature());
                    getUserInfo(mContext);
                    break;

                case "user_get_user_info":
                    Log.i(TAG,"USER_GET_INFO_USER_TYPE");
                    UserDataResponse userResponse = (UserDataResponse) event.getContent();
                    UserInfoBean userInfo = userResponse.getData();
                    // The profile gets the signature kept from the login step before it replaces
                    // the singleton, is written to the cache and becomes the app's user record. IM
                    // login then uses its uid and signature.
                    userInfo.setSignature(XpaiApplication.getInstance().getMyUserInfo().getSignature());
                    UserInfoBean.setMySelfUserinfo(userInfo);
                    UserInfoBean.getInstance().writeToCache(userInfo);
                    XpaiApplication.getInstance().setMyUserInfo(UserInfoBean.getInstance());
                    imLogin(XpaiApplication.getInstance().getMyUserInfo().getUid(),
                        XpaiApplication.getInstance().getMyUserInfo().getSignature());
                    SystemTools.setWebViewCookie();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-posts the error aimed at mContext so screens listening for their own context see it. The
     * target is changed first, so this handler does not match the re-posted event again.
     */
    public void onEvent(HttpErrorEvent event) {
        if (event.getTarget().equals(this)) {
            event.setTarget(mContext);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Configures the AV SDK with the same app id and account type as IM, plus the cached uid and
     * signature; this must happen before startContext.
     */
    private void startAVSDK() {
        QavsdkControl.getInstance().setAvConfig(IMSDK_APPID,
                                                IMSDK_ACCOUNT_TYPE,
                                                            UserInfoBean.getInstance().getUid(),
                                                            UserInfoBean.getInstance().getSignature());

        QavsdkControl.getInstance().startContext();

        // The view's success call and the push alias by uid happen only for helpers built with a
        // LoginView.
        if (mLoginView != null) {
            mLoginView.loginSucc();
            JPushHelper.setAlias(UserInfoBean.getInstance().getUid(), new XpaiTagAliasCallback());
        }
    }

    private void internalStopAVSDK() {
        QavsdkControl.getInstance().stopContext();
    }

    /**
     * Besides stopping the AV context, this undoes the login state: it replaces the push alias set
     * in startAVSDK, removes all stored HTTP cookies and gives the app an empty UserInfoBean.
     */
    public void stopAVSDK() {
        QavsdkControl.getInstance().stopContext();
        JPushHelper.setAlias("", new XpaiTagAliasCallback());
        DbCookieStore cookieStore = DbCookieStore.INSTANCE;
        cookieStore.removeAll();

        XpaiApplication.getInstance().setMyUserInfo(new UserInfoBean());

        if (mLogoutView != null) {
            mLogoutView.logoutSucc();
        }
    }

    @Override
    public void onDestory() {
        mLoginView = null;
        mLogoutView = null;
        mContext = null;
        EventBus.getDefault().unregister(this);
    }

}
