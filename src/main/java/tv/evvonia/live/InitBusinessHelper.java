/*
 * Sets up the audio/video and instant-messaging SDKs through static methods, so all state lives in
 * static fields. initApp first initialises the video SDK, then the IM manager with auto reporting
 * turned off. It touches the push and message-event singletons so they exist, and installs a user
 * status listener. When the IM service forces the user offline, the listener broadcasts an exit
 * action on the context passed to initApp; an expired signature is only logged. reLoginIM logs the
 * user into IM again with a given identifier and signature.
 */
package tv.evvonia.live;

import android.content.Context;
import android.content.Intent;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

import tencent.tls.platform.TLSAccountHelper;
import tencent.tls.platform.TLSLoginHelper;

import tv.evvonia.im.event.MessageEvent;
import tv.evvonia.im.util.PushUtil;
import tv.evvonia.live.avcontrollers.QavsdkControl;
import tv.evvonia.live.utils.SxbLog;

/**
 * <p>
 * 初始化腾讯不同账号体系的sdk，包括腾讯云sdk、腾讯im sdk
 */
public class InitBusinessHelper {
    private static final int ACCOUNT_TYPE = 0;
    private static final int SDK_APPID = 0;
    private static String TAG = "InitBusinessHelper";
    private static String appVer = "1.0";
    private static QavsdkControl mQavsdkControl = null;
    private static TLSLoginHelper mLoginHelper;
    private static TLSAccountHelper mAccountHelper;
    /**
     * The private constructor keeps the class static-only.
     */
    private InitBusinessHelper() {
    }
    public static TLSLoginHelper getmLoginHelper() {
        return mLoginHelper;
    }
    public static TLSAccountHelper getmAccountHelper() {
        return  mAccountHelper;
    }

    /**
     * 初始化 app
     *
     * @param context
     */
    public static void initApp(final Context context) {

        //初始化SDK基本配置
        QavsdkControl.initQavsdk(context);

        TIMManager.getInstance().init(context);
        TIMManager.getInstance().disableAutoReport();
        PushUtil.getInstance();
        MessageEvent.getInstance();
        //设置监听
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            //被强制下线时发送退出广播
            @Override
            public void onForceOffline() {
                SxbLog.w(TAG, "onForceOffline->entered!");
                // The context is captured from initApp, so any receiver registered for
                // "bd_sxb_exit" hears of the forced logout.
                context.sendBroadcast(new Intent("bd_sxb_exit"));
            }
            @Override
            public void onUserSigExpired() {
                SxbLog.w(TAG, "onUserSigExpired->entered!");
            }
        });

    }

    /**
     * 用userSig重新登录IM
     *
     * @param id
     * @param userSig
     */
    private static void reLoginIM(String id, String userSig) {
        TIMUser user = new TIMUser();
        // Account type and app id are sent as decimal strings built from the int constants, while
        // login takes the app id as an int.
        user.setAccountType(String.valueOf(ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(SDK_APPID));
        user.setIdentifier(id);

        TIMManager.getInstance().login(
                SDK_APPID,//sdkappid
                user,
                userSig,
                new TIMCallBack() {
                    // Failures are only logged with their code and description; nothing retries or
                    // informs the caller.
                    @Override
                    public void onError(int code, String desc) {
                        SxbLog.e(TAG, "reLoginIM fail ：" + code + "|" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        SxbLog.i(TAG, "reLoginIM IMLogin succ !");
                    }
                });
    }
}
