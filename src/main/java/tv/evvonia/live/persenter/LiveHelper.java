package tv.evvonia.live.persenter;

import android.content.Context;
import android.content.Intent;

import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;

import java.util.ArrayList;

import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.live.utils.SxbLog;
import tv.evvonia.live.view.LiveView;

/**
 * 直播控制: the host's camera and microphone in the AV room, and the push of its stream. No AV SDK
 * runs here (no device), so opening them only tells the room, by the broadcast the room listens to,
 * whose camera is on.
 */
public class LiveHelper extends Presenter {
    private static final String TAG = "LiveHelper";
    private Context mContext;
    private LiveView mLiveView;

    public LiveHelper(Context context, LiveView liveView) {
        mContext = context;
        mLiveView = liveView;
    }

    /** No AV SDK runs here, so there is no camera preview whose changes could be followed. */
    public void setCameraPreviewChangeCallback() {
    }

    public void openCameraAndMic() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(UserInfoBean.getInstance().getUid());
        mContext.sendBroadcast(new Intent("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE")
                .putStringArrayListExtra("ids", ids));
    }

    /** 推流: the host's camera goes out as the room's stream; its channel and address go to the room. */
    public void pushAction() {
        TIMAvManager.getInstance().requestMultiVideoStreamerStart(LiveBean.getNowLiveBean().getRoomnum(),
                new TIMValueCallBack<TIMAvManager.StreamRes>() {
                    @Override
                    public void onError(int code, String desc) {
                        SxbLog.e(TAG, "push stream failed: " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMAvManager.StreamRes res) {
                        if (mLiveView != null) {
                            mLiveView.pushStreamSucc(res);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mLiveView = null;
    }
}
