/*
 * Popup share panel for a live room. Tapping a platform records the target platform and asks
 * ShareControl for share content. The reply arrives as a ResponseEvent and is either shared to
 * that platform or, for the link option, handed to the showQRCode callback. A later success
 * ShareEvent posts a share message to the live activity, stores the room id in preferences and
 * closes the panel. Callers must set the live room and QR-code callback before the user taps.
 */
package tv.evvonia.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import tv.evvonia.R;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.ShareBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.busevent.SendMessageEvent;
import tv.evvonia.busevent.ShareEvent;
import tv.evvonia.control.ShareControl;
import tv.evvonia.live.LiveActivity;
import tv.evvonia.response.ShareDataResponse;
import tv.evvonia.utils.MessageUtil;

public class BottomShareView extends BasePopView {
    private LiveBean liveBean;

    /**
     * Null means the link option was chosen, and the response handler uses it to pick the QR-code
     * path.
     */
    private SHARE_MEDIA shareType = null;

    private ShareControl shareControl;

    private String liveLink;

    private ClipboardManager myClipboard;

    private ClipData myClip;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 分享按钮区域
     */
    private LinearLayout weixinWrapper;
    private LinearLayout friendShipWrapper;
    private LinearLayout weiboWrapper;
    private LinearLayout qqWrapper;
    private LinearLayout qqZoneWrapper;
    private LinearLayout linkWrapper;

    private ImageView cancelImageView;

    private showQRCode showQRCode;

    public BottomShareView(Context context) {
        super(context);
        initView(context);

    }

    public BottomShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 初始化视图及组件
    private void initView(Context context) {
        this.context = context;
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        shareControl = new ShareControl(context, this);
        EventBus.getDefault()
                .register(this);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_bottom_share, this);
        weixinWrapper = (LinearLayout) findViewById(R.id.weixinWrapper);
        friendShipWrapper = (LinearLayout) findViewById(R.id.friendShipWrapper);
        weiboWrapper = (LinearLayout) findViewById(R.id.weiboWrapper);
        qqWrapper = (LinearLayout) findViewById(R.id.qqWrapper);
        qqZoneWrapper = (LinearLayout) findViewById(R.id.qqZoneWrapper);
        linkWrapper = (LinearLayout) findViewById(R.id.linkWrapper);
        cancelImageView = (ImageView) findViewById(R.id.cancelImageView);
        initListener();
    }

    private void initListener() {
        weixinWrapper.setOnClickListener(onClickListener);
        friendShipWrapper.setOnClickListener(onClickListener);
        weiboWrapper.setOnClickListener(onClickListener);
        qqWrapper.setOnClickListener(onClickListener);
        qqZoneWrapper.setOnClickListener(onClickListener);
        linkWrapper.setOnClickListener(onClickListener);
        cancelImageView.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all buttons. Each platform button stores its platform and calls share();
     * the cancel icon closes the panel without a request.
     */
    private android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.cancelImageView:
                    close();
                    break;
                case R.id.weixinWrapper:
                    shareType = SHARE_MEDIA.WEIXIN;
                    share();
                    break;
                case R.id.friendShipWrapper:
                    shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                    share();
                    break;
                case R.id.weiboWrapper:
                    shareType = SHARE_MEDIA.SINA;
                    share();
                    break;
                case R.id.qqWrapper:
                    shareType = SHARE_MEDIA.QQ;
                    share();
                    break;
                case R.id.qqZoneWrapper:
                    shareType = SHARE_MEDIA.QZONE;
                    share();
                    break;
                case R.id.linkWrapper:
                    shareType = null;
                    share();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Only handles successful replies whose target is a BottomShareView and whose type is
     * "share_context". The target check compares class names, so any instance of this class
     * matches.
     */
    public void onEvent(ResponseEvent responseEvent) {
        if (responseEvent.getCode().equals("200")) {
            if (responseEvent.getTarget().getClass().getSimpleName().equals(BottomShareView.class.getSimpleName())) {
                if (responseEvent.getType().equals("share_context")) {
                    ShareDataResponse shareDataResponse = (ShareDataResponse) responseEvent.getContent();
                    // For the link option, the link is passed to the QR-code callback and the
                    // panel closes; the callback must have been set by then.
                    if (shareType == null) {
                        liveLink = shareDataResponse.getData().getLink();
                        showQRCode.showQRCode(liveLink);
                        close();
                    } else {
                        ShareBean shareBean = shareDataResponse.getData();
                        // A missing or empty share image falls back to the host's avatar from the
                        // live room.
                        if (shareBean.getImage() == null || shareBean.getImage().equals("")) {
                            shareBean.setImage(liveBean.getHeadimage());
                        }
                        shareControl.shareLive(shareType, shareBean);
                    }
                }
            }
        }
    }

    /**
     * Requests share content for the current room. liveBean must already be set; the reply comes
     * back through onEvent(ResponseEvent).
     */
    private void share() {
        shareControl.getSimpleShareLiveContext(liveBean.getRoomnum() + "", liveBean.getOwner_id(), liveBean.getNickname(), liveBean.getLocation(), liveBean.getSubject());
    }

    /**
     * The same class-name target check applies. "success" announces the share in chat and records
     * it, "error" just closes, and any other type leaves the panel open.
     */
    public void onEvent(ShareEvent shareFinishEvent) {
        if (shareFinishEvent.getTarget().getClass().getSimpleName().equals(BottomShareView.class.getSimpleName())) {
            if (shareFinishEvent.getType().equals("success")) {
                SendMessageEvent sendMessageEvent = new SendMessageEvent();
                sendMessageEvent.setMessage(MessageUtil.getShareMsg(false));
                // Addressed to LiveActivity by its simple class name, which is the form its
                // subscriber compares.
                sendMessageEvent.setTarget(LiveActivity.class.getSimpleName());
                EventBus.getDefault()
                        .post(sendMessageEvent);
                // Records that this room was shared, under the "shareList" preferences with the
                // room id as key.
                SharedPreferences shareStata = context.getSharedPreferences("shareList", Context.MODE_APPEND);
                SharedPreferences.Editor editor = shareStata.edit();
                editor.putBoolean(liveBean.getId(), true);
                editor.apply();
                close();
            } else if (shareFinishEvent.getType().equals("error")) {
                close();
            }
        }
    }

    /**
     * Callback that receives the share link when the link option is chosen.
     */
    public interface showQRCode {

        void showQRCode(String qrCodeLink);
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public void setShowQRCode(showQRCode showQRCode) {
        this.showQRCode = showQRCode;
    }

}
