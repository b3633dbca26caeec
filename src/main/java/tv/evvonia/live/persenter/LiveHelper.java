package tv.evvonia.live.persenter;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.live.view.LiveView;

/**
 * 直播控制: the host's camera and microphone in the AV room. The AV stand-in has no device, so
 * opening them only tells the room, by the broadcast the room listens to, whose camera is on.
 */
public class LiveHelper extends Presenter {
    private Context mContext;
    private LiveView mLiveView;

    public LiveHelper(Context context, LiveView liveView) {
        mContext = context;
        mLiveView = liveView;
    }

    /** The AV stand-in has no camera preview whose changes could be followed. */
    public void setCameraPreviewChangeCallback() {
    }

    public void openCameraAndMic() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(UserInfoBean.getInstance().getUid());
        mContext.sendBroadcast(new Intent("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE")
                .putStringArrayListExtra("ids", ids));
    }

    @Override
    public void onDestory() {
        mLiveView = null;
    }
}
