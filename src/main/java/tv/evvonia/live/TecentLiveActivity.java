/*
 * Runs a live room on the Tencent video and IM SDKs. initLive, called from the base onCreate,
 * builds the two helpers with this activity as both context and view, starts room entry, hooks the
 * camera preview callback and registers a broadcast receiver. exitRoom, called from the base
 * onDestroy, quits the live and unregisters that receiver. The receiver opens the camera and
 * microphone once the video surface exists, but only for the host. It shows the local video when
 * the user's own id appears among those whose camera opened. Lifecycle overrides at the end report
 * start, stop, post-create and post-resume to the NBS monitoring agent.
 */
package tv.evvonia.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.TIMMessage;
import com.tencent.av.TIMAvManager;

import java.util.ArrayList;
import java.util.List;

import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.live.avcontrollers.QavsdkControl;
import tv.evvonia.live.persenter.EnterLiveHelper;
import tv.evvonia.live.persenter.LiveHelper;
import tv.evvonia.live.view.EnterQuiteRoomView;
import tv.evvonia.live.view.LiveView;

@NBSInstrumented
public class TecentLiveActivity extends BaseLiveActivity implements LiveView, EnterQuiteRoomView, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    //交互业务类
    private EnterLiveHelper mEnterLiveHelper;
    private LiveHelper mLiveHelper;

    @Override
    void initLive() {
        mLiveHelper = new LiveHelper(this, this);
        mEnterLiveHelper = new EnterLiveHelper(this, this);
        // Room entry starts here rather than in enterRoom, which stays empty; the base onCreate
        // still calls enterRoom right after.
        mEnterLiveHelper.startEnterRoom();
        mLiveHelper.setCameraPreviewChangeCallback();
        //注册直播相关的监听广播
        registerBroadcastReceiver();
    }

    @Override
    void enterRoom() {

    }

    @Override
    void exitRoom() {
        mEnterLiveHelper.quiteLive();
        // Pairs with the registration in initLive, so the receiver lives from setup until the
        // screen is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.config.ACTION_GET_IMAGE");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_ENTER");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_SWITCH_VIDEO");
        filter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE");

        // Registered against the activity context, so broadcasts arrive only between initLive and
        // exitRoom.
        registerReceiver(mBroadcastReceiver, filter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED")) {
                // The id status was set by checkHost in the base class and is 1 only when the
                // activity was launched with type From_HOST, so viewers never open the camera
                // here.
                if (UserInfoBean.getInstance().getIdStatus() == 1) {
                    Log.d("lizard", "init view sucess-->open mic andr camera");
                    mLiveHelper.openCameraAndMic();
                }
            }

            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE")) {
                // Scans the ids whose camera opened. With ids ["a", "b"] and own uid "b", it calls
                // showVideoView(true, "b") on the second pass, and the return skips the checks
                // below.
                ArrayList<String> ids = intent.getStringArrayListExtra("ids");
                for (String id : ids) {
                    if (id.equals(UserInfoBean.getInstance().getUid())) {
                        showVideoView(true, id);
                        return;
                    }
                }
            }

            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE")) {
            }
        }
    };

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {

    }

    @Override
    public void quiteRoomComplete() {

    }

    @Override
    public void memberQuiteLive(String[] ids) {

    }

    @Override
    public void memberJoinLive(String[] ids) {

    }

    @Override
    public void alreadyInLive(String[] ids) {
    }

    // override methods from LiveView
    // 显示视频view LiveView
    @Override
    public void showVideoView(boolean isHost, String id) {
        // Only the host branch does anything. It uses the current user's uid from UserInfoBean,
        // not the id argument, as the self id and as the source with local video.
        if (isHost) {
            Log.d("lizard", "showVideoView host :" + UserInfoBean.getInstance().getUid());
            QavsdkControl.getInstance().setSelfId(UserInfoBean.getInstance().getUid());
            QavsdkControl.getInstance().setLocalHasVideo(true, UserInfoBean.getInstance().getUid());
            // Pushing the stream is limited to id status 1, the host role set in checkHost.
            if (UserInfoBean.getInstance().getIdStatus() == 1) {
                mLiveHelper.pushAction();
            }
        }
    }

    @Override
    public void showInviteDialog() {
    }

    @Override
    public void hideInviteDialog() {
    }

    @Override
    public void refreshUI(String id) {
    }

    @Override
    public boolean showInviteView(String id) {
        return false;
    }

    @Override
    public void cancelInviteView(String identifier) {
    }

    @Override
    public void cancelMemberView(String identifier) {
    }

    @Override
    public void memberJoin(String id, String name) {
    }

    @Override
    public void memberQuit(String id, String name) {
    }

    @Override
    public void readyToQuit() {
    }

    @Override
    public void refreshThumbUp() {
    }

    @Override
    public void refreshText(String text, String id) {
    }

    @Override
    public void pushStreamSucc(TIMAvManager.StreamRes res) {
    }

    @Override
    public void stopStreamSucc() {
    }

    @Override
    public void startRecordCallback(boolean isSucc) {
    }


    @Override
    public void stopRecordCallback(boolean isSucc, List<String> files) {
    }

    @Override
    public void handleIM(List<TIMMessage> msgs) {
    }


    @Override
    public void notifyPushInfo2Server(long uin, String assistIdentifier) {
    }

    /**
     * Stores the trace unit given by the NBS agent in the public field.
     */
    public void _nbs_setTrace(NBSTraceUnit nbsTraceUnit) {
        this._nbs_trace = nbsTraceUnit;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook below reports to NBS with the class's simple name before calling the
        // superclass method.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

}
