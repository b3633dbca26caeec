/*
 * Shows a red-packet popup in one of four states, chosen by the constructor's type code: follow,
 * too late, claimable after sharing, or must share first. Tapping the open image spins it and
 * sends a grab request through RedPacketControl. The result comes back on EventBus as a
 * ResponseEvent, which stops the spin and then either closes the popup and hands the packet to the
 * IShowMoneyDetil listener, or switches to the too-late state. The share buttons pick a
 * SHARE_MEDIA target and ask ShareControl for share content, and the matching ResponseEvent
 * performs the share. A successful ShareEvent records the live id in SharedPreferences and
 * switches to the claimable state. setLiveBean, setRedPacketChatItem and setIShowMoneyDetil feed
 * the click and event paths, which use those fields without null checks.
 */
package tv.evvonia.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.RedPacketChatItem;
import tv.evvonia.bean.UserPacketBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.busevent.ShareEvent;
import tv.evvonia.control.RedPacketControl;
import tv.evvonia.control.ShareControl;
import tv.evvonia.im.widgets.CircleImageView;
import tv.evvonia.response.RedPacetGrabResponse;
import tv.evvonia.response.ShareDataResponse;

public class PreMoneyView extends BasePopView {

    /**
     * State codes for the (Context, int) constructor; initView maps each to its show method, and
     * any other value leaves the layout as inflated.
     */
    public static final int FOLLOW_VIEW = 1;
    public static final int LATE_VIEW = 2;
    public static final int CAN_GET_SHARE_MONEY_VIEW = 3;
    public static final int SHARE_VIEW = 4;


    private ImageView cancelImageView;
    private CircleImageView headImage;
    private TextView nameTextView;
    private TextView tipTextView;
    private ImageView openMoneyImage;
    private TextView typeTextView;
    private ImageView friendShipImage;
    private ImageView weiXinIconImage;
    private ViewGroup shareWrapper;
    private TextView tips2TextView;
    private ViewGroup checkOthersWrapper;
    private String testImageURl = "https://a1.media.example/u/a2369958a9645eac52b58a8134e2ef5a!6?0";
    /**
     * Holds the spin started by showAnim so stopAnim can cancel it when a response arrives.
     */
    private ObjectAnimator anim;
    private Context context;
    private LiveBean liveBean;
    /**
     * Replaced on every share(); the share_context branch of onEvent calls this instance to
     * perform the share, so it relies on share() having run first.
     */
    private ShareControl shareControl;
    /**
     * Set by the click handler before share(); read only later, when the share content arrives in
     * onEvent.
     */
    private SHARE_MEDIA shareType;
    private RedPacetGrabResponse redPacetGrabResponse;
    /**
     * Supplies the packet id for grab and detail requests, plus the sender name and avatar shown
     * in the header.
     */
    private RedPacketChatItem redPacketChatItem;


    /**
     * The listener is called without a null check from checkOther and after a successful grab, so
     * set it before the popup is shown.
     */
    public void setIShowMoneyDetil(IShowMoneyDetil ishowdetil) {
        this.iShowMoneyDetil = ishowdetil;
    }

    private IShowMoneyDetil iShowMoneyDetil;

    /**
     * Host callbacks: showMoneyDetil gets the packet id and the grabbed user packet (null from
     * checkOther, where nothing was grabbed); updateFollow is called only with true.
     */
    public interface IShowMoneyDetil {

        void showMoneyDetil(String packet_id, UserPacketBean user_packet);

        void updateFollow(boolean isFollow);

    }


    /**
     * The only constructor that inflates the layout, binds views, registers on EventBus and
     * applies a state.
     */
    public PreMoneyView(Context context, int type) {
        super(context);
        initView(context, type);
    }

    /**
     * Calls only super: no layout, no view fields and no EventBus registration.
     */
    public PreMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers on the default EventBus first, so the onEvent methods get the ResponseEvent and
     * ShareEvent posts for requests this view makes. Because inflate is given this as its root,
     * the layout is added as this view's child. Listeners are attached after the state is applied,
     * whichever state it is.
     */
    private void initView(Context context, int type) {
        this.context = context;
        EventBus.getDefault().register(this);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_pre_get_money, this);
        cancelImageView = (ImageView) findViewById(R.id.cancelImageView);
        headImage = (CircleImageView) findViewById(R.id.headImage);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        typeTextView = (TextView) findViewById(R.id.typeTextView);
        tipTextView = (TextView) findViewById(R.id.tipTextView);
        openMoneyImage = (ImageView) findViewById(R.id.openMenoyImage);
        friendShipImage = (ImageView) findViewById(R.id.friendShipImage);
        weiXinIconImage = (ImageView) findViewById(R.id.weiXinIconImage);
        shareWrapper = (ViewGroup) findViewById(R.id.shareWrapper);
        checkOthersWrapper = (ViewGroup) findViewById(R.id.checkOthersWrapper);
        tips2TextView = (TextView) findViewById(R.id.tips2TextView);
        switch (type) {
            case FOLLOW_VIEW:
                showFollowView();
                break;
            case LATE_VIEW:
                showLateView();
                break;
            case CAN_GET_SHARE_MONEY_VIEW:
                showCanGetShareView();
                break;
            case SHARE_VIEW:
                showShareView();
                break;
        }

        initListener();
    }

    private void initListener() {
        cancelImageView.setOnClickListener(onClickListener);
        openMoneyImage.setOnClickListener(onClickListener);
        friendShipImage.setOnClickListener(onClickListener);
        weiXinIconImage.setOnClickListener(onClickListener);
        checkOthersWrapper.setOnClickListener(onClickListener);
    }

    public void setData() {

    }

    /**
     * One listener for all five clickable views, dispatched by id. The share cases store shareType
     * before share(), because the platform is only needed once the share content arrives.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.cancelImageView:
                    close();
                    break;
                case R.id.openMenoyImage:
                    open();
                    break;
                case R.id.friendShipImage:
                    shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                    share();
                    break;
                case R.id.weiXinIconImage:
                    shareType = SHARE_MEDIA.WEIXIN;
                    share();
                    break;
                case R.id.checkOthersWrapper:
                    checkOther();
                    break;

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Requests share content for the live room built from liveBean. The room number is turned into
     * a String by concatenating it with "". The answer comes back as a ResponseEvent of type
     * "share_context".
     */
    private void share() {
        shareControl = new ShareControl(context, this);
        shareControl.getSimpleShareLiveContext(liveBean.getRoomnum() + "", liveBean.getOwner_id(), liveBean.getNickname(), liveBean.getLocation(), liveBean.getSubject());
    }

    private void checkOther() {
        iShowMoneyDetil.showMoneyDetil(redPacketChatItem.getRedPacketId(), null);
    }


    /**
     * Fills the name and avatar; Picasso shows header_def_img while loading and on error.
     */
    private void initCommonData() {
        nameTextView.setText(redPacketChatItem.getName());
        Picasso.with(XpaiApplication.getInstance()).load(redPacketChatItem.getHeadImage()).placeholder(R.drawable.header_def_img).error(R.drawable.header_def_img).into(headImage);
    }


    /**
     * Each show method sets all four toggled views, so moving between states (onEvent calls
     * showLateView and showCanGetShareView later) leaves nothing from the previous state visible.
     */
    private void showFollowView() {
        typeTextView.setText("发了一个关注红包");
        tipTextView.setText("领取此红包并关注主播~");
        shareWrapper.setVisibility(GONE);
        openMoneyImage.setVisibility(VISIBLE);
        checkOthersWrapper.setVisibility(GONE);
        tips2TextView.setVisibility(GONE);
    }

    private void showLateView() {
        typeTextView.setText("发了一个分享红包");
        tipTextView.setText("手慢了,下次再来喔!~");
        shareWrapper.setVisibility(GONE);
        openMoneyImage.setVisibility(GONE);
        checkOthersWrapper.setVisibility(VISIBLE);
        tips2TextView.setVisibility(GONE);
    }

    private void showCanGetShareView() {
        typeTextView.setText("发了一个分享红包");
        tipTextView.setText("您已分享,可以直接领取喔~");
        shareWrapper.setVisibility(GONE);
        openMoneyImage.setVisibility(VISIBLE);
        checkOthersWrapper.setVisibility(GONE);
        tips2TextView.setVisibility(GONE);
    }

    private void showShareView() {
        typeTextView.setText("发了一个分享红包");
        tipTextView.setText("分享过此直播的宝宝们才可以抢哦~");
        shareWrapper.setVisibility(VISIBLE);
        openMoneyImage.setVisibility(GONE);
        checkOthersWrapper.setVisibility(GONE);
        tips2TextView.setVisibility(VISIBLE);
    }


    /**
     * The spin starts before the request so it covers the wait; onEvent stops it.
     */
    private void open() {
        showAnim();
        queryApi();

    }


    @SuppressWarnings(value = "unused")
    public void onEvent(ResponseEvent event) {
        stopAnim();
        if (event.getCode().equals("200") && event.getTarget().getClass().getSimpleName().equals(PreMoneyView.class.getSimpleName())) {
            if (event.getType().equals("share_context")) {
                ShareDataResponse shareDataResponse = (ShareDataResponse) event.getContent();
                shareControl.shareLive(shareType, shareDataResponse.getData());
            }
            if (event.getType().equals("red_pocket_grab")) {
                redPacetGrabResponse = (RedPacetGrabResponse) event.getContent();
                if (redPacetGrabResponse.getData().isStatus()) {
                    close();
                    if (redPacetGrabResponse.getData().getAction().equals("1")) {// 点击抢红包，返回action为1，即刻同步关注状态
                        iShowMoneyDetil.updateFollow(true);
                    }
                    iShowMoneyDetil.showMoneyDetil(redPacketChatItem.getRedPacketId(), redPacetGrabResponse.getData().getUser_packet());

                } else {
                    showLateView();
                }
            }
        }
    }

    /**
     * On "success" the share is recorded and the popup moves to the claimable state, where the
     * open image is visible; "error" changes nothing.
     */
    public void onEvent(ShareEvent event) {
        if (event.getTarget().getClass().getSimpleName().equals(PreMoneyView.class.getSimpleName())) {
            if (event.getType().equals("success")) {
                recordShareSucess();
                showCanGetShareView();
            } else if (event.getType().equals("error")) {
                //分享失败
            }
        }
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    /**
     * Spins around the Y axis from 0 to 359 degrees in 500 ms. A repeat count of 5 means six runs,
     * about 3 s in total, unless stopAnim cancels it first.
     */
    private void showAnim() {
        anim = ObjectAnimator.ofFloat(openMoneyImage, "rotationY", 0f, 359f);
        anim.setDuration(500L);
        anim.setRepeatCount(5);
        anim.start();
    }

    private void stopAnim() {
        if (anim != null && anim.isRunning()) anim.cancel();
    }


    /**
     * Sends the packet id and the current time in whole seconds as a String; for example, 1234567
     * ms becomes "1234". The answer arrives as a ResponseEvent of type "red_pocket_grab".
     */
    private void queryApi() {
        RedPacketControl rpc = new RedPacketControl(context, this);
        rpc.getNewPacketGrab(redPacketChatItem.getRedPacketId(),  System.currentTimeMillis() / 1000 + "");


    }


    private void queryList() {
    }


    /**
     * Stores true under the live id in the "shareList" preferences; apply() writes asynchronously.
     */
    private void recordShareSucess() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shareList", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean(liveBean.getId(), true);
        editor.apply();
    }

    /**
     * Also fills the header views, so it works only after the (Context, int) constructor has bound
     * them.
     */
    public void setRedPacketChatItem(RedPacketChatItem redPacketChatItem) {
        this.redPacketChatItem = redPacketChatItem;
        initCommonData();
    }



}
