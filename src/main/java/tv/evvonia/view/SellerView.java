/*
 * Shows a popup card with one user's profile and actions inside a live room: follow or unfollow,
 * open their homepage, start a one-to-one chat, report, and silence them in the room's group. The
 * constructor builds everything through initView, which registers with the EventBus, inflates the
 * layout, picks which actions to show and sets the starting follow state. Follow state lives in
 * isRelated and is changed only by the two updateViewTo methods; RelControl requests are answered
 * asynchronously through onEvent. The host must supply an ISeller through setISeller, and a uid
 * through setNoSpeakUid before the silence action is used.
 */
package tv.evvonia.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;

import de.greenrobot.event.EventBus;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.activity.PerHomepageActivity;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.RelControl;
import tv.evvonia.im.activity.ChatActivity;
import tv.evvonia.im.widgets.CircleImageView;
import tv.evvonia.response.RelatedDataResponse;

public class SellerView extends BasePopView {
    private Context context;
    private ImageView cancelImageView;
    private TextView reportTextView;
    private CircleImageView headImage;
    private TextView nameTextView;
    private LinearLayout authWrapper;
    private TextView authTextView;
    private TextView addresTextView;
    private TextView profileTextView;
    private TextView followersTextView;
    private TextView caresTextView;
    private LinearLayout homeWrapper;
    private LinearLayout followWrapper;
    private LinearLayout messageWrapper;
    private LinearLayout noSpeakWrapper;
    /**
     * Member passed to the group silence call in noSpeak; it is set only through setNoSpeakUid,
     * separately from userInfoBean.
     */
    private String noSpeakUid;

    private UserInfoBean userInfoBean;
    private boolean isHost = false;
    /**
     * Current follow state, which chooses between unfollow and follow in follow() and is the value
     * handed to followFromSell.
     */
    private boolean isRelated = false;
    private boolean isHCV = false;
    private RelControl relControl;
    private ImageView followImg;
    private TextView followText;

    /**
     * Host callback used by report() and by host-side follow responses in onEvent; it is assigned
     * only through setISeller.
     */
    private ISeller iseller;

    /**
     * Only this constructor calls initView, so the flags and userInfoBean are stored first because
     * initView reads them.
     */
    public SellerView(Context context, boolean isHost, boolean isRelated, UserInfoBean userInfoBean, boolean isHCV) {
        super(context);

        this.isHost = isHost;
        this.isRelated = isRelated;
        this.userInfoBean = userInfoBean;
        this.isHCV = isHCV;
        initView(context);
    }

    public SellerView(Context context, AttributeSet attrs) {
        // These constructors only forward to the superclass and leave the child views, relControl
        // and userInfoBean unset.
        super(context, attrs);
    }

    public SellerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.seller_live_view, this);
        cancelImageView = (ImageView) findViewById(R.id.cancelImageView);
        reportTextView = (TextView) findViewById(R.id.reportTextView);
        headImage = (CircleImageView) findViewById(R.id.headImage);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        authWrapper = (LinearLayout) findViewById(R.id.authWrapper);
        authTextView = (TextView) findViewById(R.id.authTextView);
        addresTextView = (TextView) findViewById(R.id.addresTextView);
        profileTextView = (TextView) findViewById(R.id.profileTextView);
        followersTextView = (TextView) findViewById(R.id.followersTextView);
        caresTextView = (TextView) findViewById(R.id.caresTextView);
        homeWrapper = (LinearLayout) findViewById(R.id.homeWrapper);
        followWrapper = (LinearLayout) findViewById(R.id.followWrapper);
        messageWrapper = (LinearLayout) findViewById(R.id.messageWrapper);
        noSpeakWrapper = (LinearLayout) findViewById(R.id.noSpeakWrapper);
        followImg = (ImageView) findViewById(R.id.follerImg);
        followText = (TextView) findViewById(R.id.follerText);

        // RelControl gets this view, presumably as the event target that onEvent matches by class
        // name.
        relControl = new RelControl(context, this);

        // A non-host viewer hides homepage and chat, sees the silence action only when isHCV is
        // set, and asks the server for the relation. A host trusts the isRelated value given to
        // the constructor and sets the follow button straight away.
        if (!isHost) {
            homeWrapper.setVisibility(GONE);
            messageWrapper.setVisibility(GONE);

            if (isHCV) {
                noSpeakWrapper.setVisibility(VISIBLE);
            }

            getRelation();
        } else if (isRelated) {
            updateViewToFollow();
        } else {
            updateViewToUnFollow();
        }

        initListener();
        initData();
    }

    /**
     * The answer is not returned here; it arrives later in onEvent as an event of type
     * "rel_related".
     */
    private void getRelation() {
        relControl.related(userInfoBean.getUid());
    }

    private void initListener() {
        cancelImageView.setOnClickListener(onClickListener);
        reportTextView.setOnClickListener(onClickListener);
        homeWrapper.setOnClickListener(onClickListener);
        followWrapper.setOnClickListener(onClickListener);
        messageWrapper.setOnClickListener(onClickListener);
        noSpeakWrapper.setOnClickListener(onClickListener);
    }

    /**
     * Subscriber method the EventBus calls for each posted ResponseEvent, filtered first by target
     * class and then by type.
     */
    public void onEvent(ResponseEvent event) {
        // Compares simple class names, not object identity, so the filter matches any target whose
        // class is also named SellerView.
        if (event.getTarget().getClass().getSimpleName().equals(SellerView.class.getSimpleName())) {
            if (event.getType().equals("rel_related")) {
                RelatedDataResponse relatedDataResponse = (RelatedDataResponse) event.getContent();
                // Only the exact string "false" means not following; any other data value,
                // including an empty one, is shown as followed.
                if (relatedDataResponse.getData().equals("false")) {
                    updateViewToUnFollow();
                } else {
                    updateViewToFollow();
                }
            } else if (event.getType().equals("rel_follow")) {
                // Follow and unfollow responses change the view only when the code is "200"; any
                // other code leaves the button and isRelated as they were.
                if (event.getCode().equals("200")) {
                    updateViewToFollow();
                    if (isHost) {
                        // isRelated has just been updated, so the host receives the new state, for
                        // example true after a successful follow and false after a successful
                        // unfollow.
                        iseller.followFromSell(userInfoBean.getUid(), isRelated);
                    }
                }
            } else if (event.getType().equals("rel_un_follow")) {
                if (event.getCode().equals("200")) {
                    updateViewToUnFollow();
                    if (isHost) {
                        iseller.followFromSell(userInfoBean.getUid(), isRelated);
                    }
                }
            }
        }
    }

    /**
     * Setting isRelated here makes the next tap on the follow button send an unfollow request.
     */
    private void updateViewToFollow() {
        isRelated = true;
        followImg.setBackgroundResource(R.drawable.icon_livingroom_followed);
        followText.setText("已关注");
    }

    private void updateViewToUnFollow() {
        isRelated = false;
        followImg.setBackgroundResource(R.drawable.icon_livingroom_follow);
        followText.setText("关注");
    }

    /**
     * Fills the profile fields once from userInfoBean; the counts are passed to setText exactly as
     * the bean returns them.
     */
    private void initData() {
        nameTextView.setText(userInfoBean.getNickname());
        addresTextView.setText(userInfoBean.getLocation());
        followersTextView.setText(userInfoBean.getFollowers());
        caresTextView.setText(userInfoBean.getFollowing());

        // Picasso loads the head image asynchronously and shows the default head image both while
        // loading and when loading fails.
        Picasso.with(XpaiApplication.getInstance())
                .load(userInfoBean.getHeadimage())
                .placeholder(R.drawable.header_def_img)  // optional
                .error(R.drawable.header_def_img)         // optional
                .into(headImage);
    }

    /**
     * One shared listener for all six clickable views, set in initListener; the tracing engine's
     * enter and exit calls bracket every click.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Dispatches by view id; an id with no matching case does nothing.
            switch (v.getId()) {
                case R.id.cancelImageView:
                    close();
                    break;
                case R.id.reportTextView:
                    report();
                    break;
                case R.id.homeWrapper:
                    jumpToHome();
                    break;
                case R.id.followWrapper:
                    follow();
                    break;
                case R.id.messageWrapper:
                    jumpToChat();
                    break;
                case R.id.noSpeakWrapper:
                    noSpeak();
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private void report() {
        iseller.showReport();
    }

    private void noSpeak() {
        // Silences noSpeakUid in the group of the current live room; the result comes back on the
        // TIMCallBack.
        TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(LiveBean.getNowLiveBean().getGroupid(), noSpeakUid, 36000, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // On failure only a toast is shown and the card stays open so the user can try
                // again.
                Toast.makeText(context, "禁言失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context, "禁言成功", Toast.LENGTH_SHORT).show();
                // The card closes only after the silence call succeeds.
                close();
            }
        });
    }

    /**
     * Passes the uid and nickname to the homepage activity as the extras "uid" and
     * "user_nickname", then closes the card.
     */
    private void jumpToHome() {
        Intent intent = new Intent(context, PerHomepageActivity.class);
        intent.putExtra("uid", userInfoBean.getUid());
        intent.putExtra("user_nickname", userInfoBean.getNickname());
        context.startActivity(intent);
        close();
    }

    private void jumpToChat() {
        // Opens a C2C conversation keyed by the user's uid, passing their head image along, then
        // closes the card.
        ChatActivity.navToChat(context, userInfoBean.getUid(), TIMConversationType.C2C, userInfoBean.getHeadimage());
        close();
    }

    /**
     * Only sends the request; the button and isRelated change later in onEvent, and only when the
     * response code is "200".
     */
    private void follow() {
        if (isRelated) {
            relControl.unfollow(userInfoBean.getUid());
        } else {
            relControl.follow(userInfoBean.getUid());
        }
    }

    public void setISeller(ISeller iseller) {
        this.iseller = iseller;
    }

    public interface ISeller {
        void showReport();

        /**
         * isRelated is the follow state after the change that has just succeeded.
         */
        void followFromSell(String uid, boolean isRelated);
    }

    public void setNoSpeakUid(String noSpeakUid) {
        this.noSpeakUid = noSpeakUid;
    }
}
