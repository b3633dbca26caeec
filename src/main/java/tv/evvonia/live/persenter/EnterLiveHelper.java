package tv.evvonia.live.persenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import de.greenrobot.event.EventBus;

import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.SendMessageEvent;
import tv.evvonia.control.IMControl;
import tv.evvonia.live.avcontrollers.QavsdkControl;
import tv.evvonia.live.utils.SxbLog;
import tv.evvonia.live.view.EnterQuiteRoomView;
import tv.evvonia.utils.MessageUtil;

/**
 * 进出直播间: enters the AV room of the current live (LiveBean.getNowLiveBean()) and its IM group,
 * sends the messages the room asks for (SendMessageEvent to "LiveActivity") to the group, and leaves
 * both again. The host (idStatus 1) made the group, so only a viewer joins it and announces itself.
 */
public class EnterLiveHelper extends Presenter {
    private static final String TAG = "EnterLiveHelper";
    private Context mContext;
    private EnterQuiteRoomView mStepInOutView;
    private IMControl mIMControl;
    private String mGroupId;
    private boolean isHost;

    public EnterLiveHelper(Context context, EnterQuiteRoomView view) {
        mContext = context;
        mStepInOutView = view;
        mIMControl = new IMControl((Activity) context);
    }

    public void startEnterRoom() {
        LiveBean live = LiveBean.getNowLiveBean();
        isHost = UserInfoBean.getInstance().getIdStatus() == 1;
        mGroupId = live.getGroupid();
        if (!QavsdkControl.getInstance().enterRoom(live.getRoomnum())) {
            SxbLog.e(TAG, "enter av room " + live.getRoomnum() + " failed");
            mStepInOutView.enterRoomComplete(UserInfoBean.getInstance().getIdStatus(), false);
            return;
        }
        // the video layer is ready once the room's screen is up (its receiver too): the host's camera opens on it
        new Handler().post(() -> mContext.sendBroadcast(new Intent("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED")));
        if (!isHost) {
            mIMControl.joinGroup(mGroupId);
        }
        mIMControl.initTIMGroup(mGroupId);
        EventBus.getDefault().register(this);
        if (!isHost) {
            mIMControl.sendCustomMsg(MessageUtil.getInRoomMsgText(false));
        }
        mStepInOutView.enterRoomComplete(UserInfoBean.getInstance().getIdStatus(), true);
    }

    public void onEvent(SendMessageEvent event) {
        if ("LiveActivity".equals(event.getTarget())) {
            mIMControl.sendCustomMsg(event.getMessage());
        }
    }

    public void quiteLive() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            mIMControl.destroyTIM(mGroupId, isHost);
        }
        QavsdkControl.getInstance().exitRoom();
        mStepInOutView.quiteRoomComplete();
    }

    @Override
    public void onDestory() {
        mStepInOutView = null;
    }
}
