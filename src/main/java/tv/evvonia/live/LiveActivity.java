package tv.evvonia.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.evvonia.R;
import tv.evvonia.bean.ChatItem;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.MessageBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.PopCloseEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.busevent.SendMessageEvent;
import tv.evvonia.control.IMControl;
import tv.evvonia.control.MessageControl;
import tv.evvonia.control.RelControl;
import tv.evvonia.control.RoomControl;
import tv.evvonia.control.UserControl;
import tv.evvonia.response.LiveCreateDataResponse;
import tv.evvonia.response.RelatedDataResponse;
import tv.evvonia.response.UserDataResponse;
import tv.evvonia.tencent.ChatMsgListAdapter;
import tv.evvonia.utils.MessageUtil;
import tv.evvonia.view.BasePopView;
import tv.evvonia.view.BottomShareView;
import tv.evvonia.view.LivePromptView;
import tv.evvonia.view.ReportView;
import tv.evvonia.view.SellerView;

/**
 * 直播间 (a viewer from the lists or a link): the live's host, viewer and praise figures, the group chat
 * with its notices and floating lines, the host card, report and share. The live is
 * LiveBean.getNowLiveBean(), set by the list before it starts this screen (a link gives only its id).
 */
public class LiveActivity extends TecentLiveActivity implements View.OnClickListener, SellerView.ISeller, BottomShareView.showQRCode {
    /** The server no longer counts a viewer without a heartbeat for 90 s. */
    private static final int ALIVE_INTERVAL = 30 * 1000;
    private static final int QR_SIZE = 400;

    private final Handler mHandler = new Handler();
    private final Runnable mAlive = this::liveAlive;
    private RoomControl mRoomControl;
    private RelControl mRelControl;
    private UserControl mUserControl;
    private MessageControl mMessageControl;
    private String mHostId;
    private boolean mIsRelated;
    private int mViewerNum;
    private int mPraiseNum;

    private TextView mViewerNumView;
    private TextView mPraiseNumView;
    private TextView mFollowView;
    private EditText mInput;
    private CheckBox mFloating;
    private LivePromptView mPromptView;
    private ListView mChatList;
    private final List<ChatItem> mChatItems = new ArrayList<>();
    private ChatMsgListAdapter mChatAdapter;

    @Override
    void initLive() {
        mRoomControl = new RoomControl(this, this);
        if (getIntent().getStringExtra("groupid") == null) {
            // a link names only the live: its data and the join first, then the room as from a list
            mRoomControl.getLiveInfo(getIntent().getStringExtra("live_id"));
            return;
        }
        LiveBean live = LiveBean.getNowLiveBean();
        mRoomNum = getIntent().getIntExtra("roomnum", 0);
        mGroupId = getIntent().getStringExtra("groupid");
        mLiveId = getIntent().getStringExtra("live_id");
        mHostId = getIntent().getStringExtra("selfIdentifier");
        mViewerNum = Integer.parseInt(live.getViewernum());
        mPraiseNum = Integer.parseInt(getIntent().getStringExtra("praisenum"));
        mRelControl = new RelControl(this, this);
        mUserControl = new UserControl(this, this);
        mMessageControl = new MessageControl(this, (RelativeLayout) findViewById(R.id.live_floating_layer));

        ((TextView) findViewById(R.id.live_host_name)).setText(live.getNickname());
        Picasso.with(this).load(live.getHeadimage()).placeholder(R.drawable.header_def_img)
                .error(R.drawable.header_def_img).into((ImageView) findViewById(R.id.live_host_head));
        mViewerNumView = (TextView) findViewById(R.id.live_viewer_num);
        mPraiseNumView = (TextView) findViewById(R.id.live_praise_num);
        showFigures();
        mFollowView = (TextView) findViewById(R.id.live_follow);
        mInput = (EditText) findViewById(R.id.live_input);
        mFloating = (CheckBox) findViewById(R.id.live_floating);
        mPromptView = (LivePromptView) findViewById(R.id.live_prompt);
        mPromptView.initView(this);
        mChatList = (ListView) findViewById(R.id.live_chat_list);
        mChatAdapter = new ChatMsgListAdapter(this, mChatItems, UserInfoBean.getInstance());
        mChatList.setAdapter(mChatAdapter);
        mChatList.setOnItemClickListener((parent, view, position, id) -> mUserControl.getUserSInfo(mChatItems.get(position).getName(), this));
        for (int id : new int[]{R.id.live_host_head, R.id.live_follow, R.id.live_close, R.id.live_send, R.id.live_share}) {
            findViewById(id).setOnClickListener(this);
        }
        mRelControl.related(mHostId);
        super.initLive();
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        if (succ) {
            mHandler.postDelayed(mAlive, ALIVE_INTERVAL);
        } else {
            Toast.makeText(this, R.string.live_enter_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void liveAlive() {
        mRoomControl.liveAlive(mLiveId);
        mHandler.postDelayed(mAlive, ALIVE_INTERVAL);
    }

    @Override
    void exitRoom() {
        if (mChatAdapter == null) {
            return; // a link's live whose room was never entered
        }
        mHandler.removeCallbacks(mAlive);
        mRoomControl.leaveLive(mLiveId);
        EventBus.getDefault().post(new PopCloseEvent());
        super.exitRoom();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_host_head:
                mUserControl.getUserSInfo(LiveBean.getNowLiveBean().getNickname(), this);
                break;
            case R.id.live_follow:
                mRelControl.follow(mHostId);
                break;
            case R.id.live_close:
                finish();
                break;
            case R.id.live_send:
                String text = mInput.getText().toString();
                if (text.length() > 0) {
                    sendMessage(MessageUtil.getSendTextMsg(text, mFloating.isChecked()));
                    mInput.setText("");
                }
                break;
            case R.id.live_share:
                BottomShareView shareView = new BottomShareView(this);
                shareView.setLiveBean(LiveBean.getNowLiveBean());
                shareView.setShowQRCode(this);
                showPop(shareView);
                break;
        }
    }

    /** The room's group gets the message (EnterLiveHelper sends it). */
    private void sendMessage(String msg) {
        SendMessageEvent event = new SendMessageEvent();
        event.setTarget(LiveActivity.class.getSimpleName());
        event.setMessage(msg);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() != this) {
            return;
        }
        switch (event.getType()) {
            case IMControl.PUSH_MESSAGE_LIST:
                handleIM((List<TIMMessage>) event.getContent());
                break;
            case "IM_SEND_MESSAGE_SUCCESS":
                handleIM(Collections.singletonList((TIMMessage) event.getContent()));
                break;
            case "live_info":
                LiveBean live = ((LiveCreateDataResponse) event.getContent()).getData();
                LiveBean.setNowLiveBean(live);
                getIntent().putExtra("roomnum", live.getRoomnum()).putExtra("selfIdentifier", live.getOwner_id())
                        .putExtra("groupid", live.getGroupid()).putExtra("praisenum", live.getTotalnum());
                mRoomControl.enterRoom(live.getId());
                break;
            case "room_enter":
                initLive();
                break;
            case "rel_related":
                showFollow(!((RelatedDataResponse) event.getContent()).getData().equals("false"));
                break;
            case "rel_follow":
                followFromSell(mHostId, true);
                break;
            case "user_sinfo":
                UserInfoBean user = ((UserDataResponse) event.getContent()).getData();
                SellerView sellerView = new SellerView(this, user.getUid().equals(mHostId), mIsRelated, user,
                        UserInfoBean.getInstance().getIdStatus() == 1);
                sellerView.setISeller(this);
                sellerView.setNoSpeakUid(user.getUid());
                showPop(sellerView);
                break;
        }
    }

    /** Messages of this room's group, decoded by MessageUtil and shown by type. */
    @Override
    public void handleIM(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() == null || !mGroupId.equals(msg.getConversation().getPeer())) {
                continue;
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    showMessage(MessageUtil.getMessage(((TIMCustomElem) elem).getData()));
                }
            }
        }
    }

    private void showMessage(MessageBean message) {
        switch (message.getType()) {
            case MessageUtil.SPChatMsgTypeText:
                addChat(message);
                if ("1".equals(message.getIsFloatingScreen())) {
                    TextView line = new TextView(this);
                    line.setTextColor(Color.WHITE);
                    line.setText(message.getUserInfoBean().getNickname() + "：" + message.getTextContent());
                    mMessageControl.start(line);
                }
                break;
            case MessageUtil.SPChatMsgTypeInRoom:
                mViewerNum++;
                mPraiseNum++;
                showFigures();
                mPromptView.addPrompt(message).start();
                break;
            case MessageUtil.SPChatMsgTypeOutRoom:
                mViewerNum--;
                showFigures();
                mPromptView.addPrompt(message).start();
                break;
            case MessageUtil.SPChatMsgTypeFollow:
            case MessageUtil.SPChatMsgTypeShaareMsg:
            case MessageUtil.SPChatMsgTypeOwnerLeave:
            case MessageUtil.SPChatMsgTypeOwnerBack:
                mPromptView.addPrompt(message).start();
                break;
            case MessageUtil.SPChatMsgTypeWain:
            case MessageUtil.SPChatMsgTypeBuyProduct:
            case MessageUtil.SPChatMsgTypeAddProduct:
            case MessageUtil.SPChatMsgTypeOffProduct:
            case MessageUtil.SPChatMsgTypeChangeProduct:
                addChat(message);
                break;
        }
    }

    private void addChat(MessageBean message) {
        ChatItem item = new ChatItem();
        item.setType(message.getType());
        item.setIsSelf(message.getUserInfoBean().getUid().equals(UserInfoBean.getInstance().getUid()));
        item.setName(message.getUserInfoBean().getNickname());
        item.setTextContent(message.getTextContent());
        mChatItems.add(item);
        mChatAdapter.notifyDataSetChanged();
        mChatList.setSelection(mChatItems.size() - 1);
    }

    private void showFigures() {
        mViewerNumView.setText(getString(R.string.live_viewer_num, mViewerNum));
        mPraiseNumView.setText(getString(R.string.live_praise_num, mPraiseNum));
    }

    @Override
    public void showReport() {
        showPop(new ReportView(this));
    }

    /** The follow state of the host, from the room or the host card; a new follow tells the group. */
    @Override
    public void followFromSell(String uid, boolean isRelated) {
        if (isRelated && !mIsRelated) {
            sendMessage(MessageUtil.getFollowtMsg(UserInfoBean.getInstance(), false));
        }
        showFollow(isRelated);
    }

    private void showFollow(boolean isRelated) {
        mIsRelated = isRelated;
        mFollowView.setVisibility(isRelated ? View.GONE : View.VISIBLE);
    }

    /** The share link as a QR code. */
    @Override
    public void showQRCode(String qrCodeLink) {
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        try {
            BitMatrix matrix = new QRCodeWriter().encode(qrCodeLink, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
        } catch (WriterException e) {
            return;
        }
        ImageView image = new ImageView(this);
        image.setId(R.id.live_qr_image);
        image.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888));
        new AlertDialog.Builder(this).setMessage(qrCodeLink).setView(image).show();
    }

    /** A card or panel of the room at the bottom of the screen; it closes (leaves the bus) when dismissed. */
    private void showPop(BasePopView view) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(view::close);
        view.setPopupWindow(popupWindow);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
