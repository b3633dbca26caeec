/*
 * Sets up the app's process-wide services and gives static access to itself and to the cached
 * current user. onCreate installs the exception handler, initializes xUtils, stores the instance,
 * runs the live setup and loads the cached user. It then starts crash reporting, the WeChat API,
 * the offline push handler for the main process, the monitoring agent, the social share keys and
 * push. initLive registers a receiver for the bd_sxb_exit broadcast. On that broadcast the
 * receiver logs out of IM, finishes all recorded activities and reopens the main and login pages.
 */
package tv.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.socialize.PlatformConfig;

import org.xutils.x;

import java.util.List;

import tv.evvonia.R;
import tv.evvonia.activity.LoginPhoneActivity;
import tv.evvonia.activity.MainActivity;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.exception.XpaiExceptionHandler;
import tv.evvonia.live.InitBusinessHelper;
import tv.evvonia.live.persenter.LoginHelper;
import tv.evvonia.live.utils.SxbLogImpl;
import tv.evvonia.live.view.LogoutView;
import tv.evvonia.push.JPushHelper;
import tv.evvonia.tencent.UserInfo;
import tv.evvonia.tencent.control.MemberInfo;

public class XpaiApplication extends Application {
    private static XpaiApplication instance;
    /**
     * Current user, loaded from the cache in onCreate and replaced through setMyUserInfo.
     */
    private UserInfoBean myUserInfo;

    public static int unreadCount = 0;

    /**
     * Created and registered in onCreate, so it is null before that.
     */
    public static IWXAPI wxApi;

    private String roomCoverPath = "";

    private MemberInfo hostInfo;
    private boolean handleMemberRoomSuccess = false;

    private String roomName = "";

    private int enterIndex = 0;
    private int exitIndex = 0;



    private UserInfo mSelfUserInfo;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files here, before onCreate runs any code that may live in
        // them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XpaiExceptionHandler.getInstance(getApplicationContext());
        x.Ext.init(this);
        x.Ext.setDebug(false);
        // Assigned before initLive and the user load, so code they reach can already use
        // getInstance.
        instance = this;

        initLive();
        myUserInfo = UserInfoBean.getInstance().getCacheUserInfo();
        // Publishes the cached user as the shared self user. Whatever the cache returns is used as
        // is.
        UserInfoBean.setMySelfUserinfo(myUserInfo);

        CrashReport.initCrashReport(this, "BUGLY_APP_ID_PLACEHOLDER", true);
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");

        // The offline push listener is only set in the main process. Other processes of the app
        // skip it.
        if (MsfSdkUtils.isMainProcess(this)) {
            Log.d("MyApplication", "main process");
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    Log.e("MyApplication", "recv offline push");
                    notification.doNotify(getApplicationContext(), R.mipmap.starticon);
                }
            });
        }

        NBSAppAgent.setLicenseKey("NBS_LICENSE_KEY_PLACEHOLDER")
                .withLocationServiceEnabled(true)
                .start(getApplicationContext());
        initUmeng();
        JPushHelper.init();
    }
    private void initLive() {
        // 日志打印初始化
        new SxbLogImpl();
        SxbLogImpl.init(getApplicationContext());
        // 业务层初始化
        InitBusinessHelper.initApp(getApplicationContext());
        // 被强制下线（InitBusinessHelper 发出的退出广播）：退出登录，关闭所有页面，回到登录页（其下为主页）
        BroadcastReceiver exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Logs out with no view to report the result to.
                new LoginHelper(context, (LogoutView) null).imLogout();
                ActivityHelper.destroy();
                // FLAG_ACTIVITY_NEW_TASK is required because these activities are started from the
                // application context rather than from an activity.
                startActivities(new Intent[] {
                        new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        new Intent(context, LoginPhoneActivity.class)});
            }
        };
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it. Earlier versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(exitReceiver, new IntentFilter("bd_sxb_exit"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, new IntentFilter("bd_sxb_exit"));
        }
    }

    /**
     * Gives the Umeng social SDK the app keys for WeChat, Sina Weibo and QQ sharing.
     */
    public void initUmeng() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("SINA_APP_KEY_PLACEHOLDER", "SINA_APP_SECRET_PLACEHOLDER");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("QQ_APP_ID_PLACEHOLDER", "QQ_APP_KEY_PLACEHOLDER");
    }

    /**
     * Returns null until onCreate has run.
     */
    public static XpaiApplication getInstance() {
        return instance;
    }

    public UserInfoBean getMyUserInfo() {
        return myUserInfo;
    }

    public void setMyUserInfo(UserInfoBean myUserInfo) {
        this.myUserInfo = myUserInfo;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * Reads the debuggable flag from the application info. Any exception yields false, including
     * the null-pointer one thrown when instance is not set yet.
     */
    public boolean isDebug() {
        try {
            ApplicationInfo info = instance.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 判断APP进程状态 是否在前台
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the single top task; no task of the app (an empty list) is background.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList.isEmpty()) return false;
        // Foreground means the top activity of that task belongs to this package. For example,
        // another app's activity on top gives a different package name, so the result is false.
        ComponentName cn = taskList.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        return !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(instance.getPackageName());
    }
}
