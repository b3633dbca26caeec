/*
 * Runs one live room, for the host or for a viewer, on top of TecentLiveActivity, whose initLive
 * and exitRoom it overrides and then calls. initLive reads the live's ids and figures, builds the
 * chat, product strip and buttons, then hands on to the superclass. A start from a link first
 * fetches the live and enters it on the server, then comes back to initLive on "room_enter".
 * Server replies and IM messages arrive as ResponseEvents and are dispatched by type string in
 * onEvent. Chat messages are custom elements that MessageUtil decodes and showMessage routes by
 * type; outgoing ones leave as SendMessageEvents on the bus. Once the room is entered, a heartbeat
 * runs every 30 s until exitRoom.
 */
package tv.evvonia.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import com.tencent.av.TIMAvManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.evvonia.R;
import tv.evvonia.activity.MyBalanceActivity;
import tv.evvonia.bean.ChatItem;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.LiveStatsBean;
import tv.evvonia.bean.MessageBean;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.RedPacketChatItem;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.bean.UserPacketBean;
import tv.evvonia.busevent.AddProductEvent;
import tv.evvonia.busevent.BigProductEvent;
import tv.evvonia.busevent.ModifyEvent;
import tv.evvonia.busevent.PopCloseEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.busevent.SendMessageEvent;
import tv.evvonia.control.IMControl;
import tv.evvonia.control.MessageControl;
import tv.evvonia.control.PaymentControl;
import tv.evvonia.control.ProductControl;
import tv.evvonia.control.RedPacketControl;
import tv.evvonia.control.RelControl;
import tv.evvonia.control.RoomControl;
import tv.evvonia.control.UserControl;
import tv.evvonia.response.LiveCreateDataResponse;
import tv.evvonia.response.LiveStatsResponse;
import tv.evvonia.response.BalanceDataResponse;
import tv.evvonia.response.ProductDataResponse;
import tv.evvonia.response.ProductListDataResponse;
import tv.evvonia.response.RedPacketDetilResponse;
import tv.evvonia.response.RelatedDataResponse;
import tv.evvonia.response.UserDataResponse;
import tv.evvonia.response.data.RedPacketDetil;
import tv.evvonia.tencent.ChatMsgListAdapter;
import tv.evvonia.utils.MathUtil;
import tv.evvonia.utils.MessageUtil;
import tv.evvonia.utils.Util;
import tv.evvonia.view.AddProductView;
import tv.evvonia.view.BasePopView;
import tv.evvonia.view.BottomShareView;
import tv.evvonia.view.CustonSendMoneyView;
import tv.evvonia.view.LiveSellDetilView;
import tv.evvonia.view.LivePromptView;
import tv.evvonia.view.MoneyDetilView;
import tv.evvonia.view.PreMoneyView;
import tv.evvonia.view.ProductInfoAdapter;
import tv.evvonia.view.ProductListView;
import tv.evvonia.view.ReportView;
import tv.evvonia.view.SellerView;
import tv.evvonia.view.selectPicture.SelectPicDialog;

/**
 * 直播间 (a viewer from the lists or a link, or the host from the set-up screen): the live's host, viewer and
 * praise figures, the group chat with its notices and floating lines, the host card, report and share,
 * the live's products and red packets; the host's stream goes to the server, the host sees the sales
 * (卖单) and ends the live with its figures. The live is LiveBean.getNowLiveBean(), set by the list or
 * the set-up screen before it starts this screen (a link gives only the live's id).
 */
public class LiveActivity extends TecentLiveActivity implements View.OnClickListener, SellerView.ISeller, BottomShareView.showQRCode,
        PreMoneyView.IShowMoneyDetil {
    /** The server no longer counts a viewer without a heartbeat for 90 s. */
    private static final int ALIVE_INTERVAL = 30 * 1000;
    /**
     * The side of the square QR bitmap in pixels, used both for encoding and for the pixel buffer
     * (400×400 = 160000 ints).
     */
    private static final int QR_SIZE = 400;

    /**
     * Created with the activity on the main thread, so the heartbeat runs there; exitRoom removes
     * mAlive from it.
     */
    private final Handler mHandler = new Handler();
    /**
     * The same Runnable instance is posted every time, so removeCallbacks in exitRoom finds and
     * stops the chain.
     */
    private final Runnable mAlive = this::liveAlive;
    private RoomControl mRoomControl;
    private RelControl mRelControl;
    private UserControl mUserControl;
    private MessageControl mMessageControl;
    /**
     * The owner's user id, used for follow requests and to tell the host's card from other users'
     * cards.
     */
    private String mHostId;
    /**
     * Whether the current user follows the host; it changes only through showFollow.
     */
    private boolean mIsRelated;
    /**
     * The viewer and praise figures are seeded in initLive, then moved locally by enter and leave
     * messages.
     */
    private int mViewerNum;
    private int mPraiseNum;

    private TextView mViewerNumView;
    private TextView mPraiseNumView;
    private TextView mFollowView;
    private EditText mInput;
    private CheckBox mFloating;
    private LivePromptView mPromptView;
    private ListView mChatList;
    /**
     * This list is shared with mChatAdapter and only ever appended to, with each append followed
     * by notifyDataSetChanged.
     */
    private final List<ChatItem> mChatItems = new ArrayList<>();
    private ChatMsgListAdapter mChatAdapter;
    private ProductListView mProductListView;
    /**
     * The same list instance is given to the strip and the big list, and "product_list" refills it
     * in place.
     */
    private final ArrayList<ProductBean> mProductList = new ArrayList<>();
    private CustonSendMoneyView mSendMoneyView;
    /**
     * The red packet last tapped in the chat; both the detail reply and the grab cards read it.
     */
    private RedPacketChatItem mRedPacketChatItem;
    /**
     * The add or modify panel last opened. Product replies close it, and onActivityResult gives it
     * the picked picture.
     */
    private AddProductView mAddProductView;

    /**
     * On a link start the first run returns before building anything. The run triggered by
     * "room_enter" then builds everything, so the views are set up only once.
     */
    @Override
    void initLive() {
        mRoomControl = new RoomControl(this, this);
        // A link start has no groupid extra, so the live is fetched first. The "live_info" reply
        // puts groupid and the other extras into this intent, so this test is false when
        // "room_enter" runs initLive again.
        if (getIntent().getIntExtra("type", 0) == From_SCHEME && getIntent().getStringExtra("groupid") == null) {
            // a link names only the live: its data and the join first, then the room as from a list
            mRoomControl.getLiveInfo(getIntent().getStringExtra("live_id"));
            return;
        }
        LiveBean live = LiveBean.getNowLiveBean();
        // The room number defaults to 0 when the extra is missing.
        mRoomNum = getIntent().getIntExtra("roomnum", 0);
        if (isHost()) {
            // 主播开播 (navToHostLive): the live the set-up screen opened
            mGroupId = live.getGroupid();
            mLiveId = live.getId();
            mHostId = live.getOwner_id();
            // totalnum must be a decimal string; parseInt throws on anything else, including null.
            mPraiseNum = Integer.parseInt(live.getTotalnum());
        } else {
            mGroupId = getIntent().getStringExtra("groupid");
            mLiveId = getIntent().getStringExtra("live_id");
            mHostId = getIntent().getStringExtra("selfIdentifier");
            // For a link start this extra comes from the "live_info" handler, which copies the
            // live's totalnum.
            mPraiseNum = Integer.parseInt(getIntent().getStringExtra("praisenum"));
        }
        // Both roles take the viewer count from the current LiveBean; a link start sets it in
        // "live_info".
        mViewerNum = Integer.parseInt(live.getViewernum());
        mRelControl = new RelControl(this, this);
        mUserControl = new UserControl(this, this);
        mMessageControl = new MessageControl(this, (RelativeLayout) findViewById(R.id.live_floating_layer));

        ((TextView) findViewById(R.id.live_host_name)).setText(live.getNickname());
        Picasso.with(this).load(live.getHeadimage()).placeholder(R.drawable.header_def_img)
                .error(R.drawable.header_def_img).into((ImageView) findViewById(R.id.live_host_head));
        mViewerNumView = (TextView) findViewById(R.id.live_viewer_num);
        mPraiseNumView = (TextView) findViewById(R.id.live_praise_num);
        // This needs both figure views, so it comes after they are found.
        showFigures();
        mFollowView = (TextView) findViewById(R.id.live_follow);
        mInput = (EditText) findViewById(R.id.live_input);
        mFloating = (CheckBox) findViewById(R.id.live_floating);
        mPromptView = (LivePromptView) findViewById(R.id.live_prompt);
        mPromptView.initView(this);
        mChatList = (ListView) findViewById(R.id.live_chat_list);
        mChatAdapter = new ChatMsgListAdapter(this, mChatItems, UserInfoBean.getInstance());
        mChatList.setAdapter(mChatAdapter);
        // A red packet row fetches the packet details, and the "red_pocket_detil" reply reaches
        // showRedPacket. Any other row fetches the sender's info by name, and the "user_sinfo"
        // reply shows their card.
        mChatList.setOnItemClickListener((parent, view, position, id) -> {
            ChatItem item = mChatItems.get(position);
            if (item instanceof RedPacketChatItem) {
                mRedPacketChatItem = (RedPacketChatItem) item;
                new RedPacketControl(this, this).getNewPacketDetil(mRedPacketChatItem.getRedPacketId());
            } else {
                mUserControl.getUserSInfo(item.getName(), this);
            }
        });
        // All of these buttons go through onClick, which switches on the view id.
        for (int id : new int[]{R.id.live_host_head, R.id.live_follow, R.id.live_close, R.id.live_send, R.id.live_red_packet, R.id.live_share, R.id.live_sell}) {
            findViewById(id).setOnClickListener(this);
        }
        mProductListView = new ProductListView(this, 1);
        mProductListView.setList(mProductList);
        ((ViewGroup) findViewById(R.id.live_products)).addView(mProductListView);
        // The reply, "product_list", fills mProductList and the strip.
        new ProductControl(this).getProductList(mLiveId);
        if (isHost()) {
            findViewById(R.id.live_sell).setVisibility(View.VISIBLE);
            mProductListView.showAddProductBtn();
        } else {
            // A viewer asks whether they already follow the host; "rel_related" then sets the
            // follow button.
            mRelControl.related(mHostId);
        }
        // Called only after all the set-up above is done.
        super.initLive();
    }

    /**
     * The first heartbeat goes out 30 s after the room is entered. On failure the user sees a
     * toast and the screen closes.
     */
    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        if (succ) {
            mHandler.postDelayed(mAlive, ALIVE_INTERVAL);
        } else {
            Toast.makeText(this, R.string.live_enter_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sends a heartbeat and reposts itself, so one chain runs every ALIVE_INTERVAL until exitRoom
     * removes it.
     */
    private void liveAlive() {
        mRoomControl.liveAlive(mLiveId);
        mHandler.postDelayed(mAlive, ALIVE_INTERVAL);
    }

    @Override
    void exitRoom() {
        // mChatAdapter is set only on the full initLive path, so null means a link start never got
        // that far. In that case neither the server leave nor the superclass exit runs.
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
                // The host must confirm the end of the live in a dialog; a viewer simply leaves.
                if (isHost()) {
                    askClose();
                } else {
                    finish();
                }
                break;
            case R.id.live_sell:
                showPop(new LiveSellDetilView(this));
                break;
            case R.id.live_send:
                // Empty input sends nothing. The floating checkbox decides whether the message
                // also runs as a floating line.
                String text = mInput.getText().toString();
                if (text.length() > 0) {
                    sendMessage(MessageUtil.getSendTextMsg(text, mFloating.isChecked()));
                    mInput.setText("");
                }
                break;
            case R.id.live_red_packet:
                // A new panel is made on every tap and kept in a field so that
                // "payment_get_balance" can fill in its balance. The balance is requested after
                // the panel is shown.
                mSendMoneyView = new CustonSendMoneyView(this);
                mSendMoneyView.setLiveId(mLiveId);
                mSendMoneyView.setSendToCharge(balance -> startActivity(new Intent(this, MyBalanceActivity.class)));
                showPop(mSendMoneyView);
                new PaymentControl(this).getBalance(null);
                break;
            case R.id.live_share:
                BottomShareView shareView = new BottomShareView(this);
                shareView.setLiveBean(LiveBean.getNowLiveBean());
                // The share view calls back showQRCode with the link to encode.
                shareView.setShowQRCode(this);
                showPop(shareView);
                break;
        }
    }

    /** The room's group gets the message (EnterLiveHelper sends it). */
    private void sendMessage(String msg) {
        // The target is the plain class name "LiveActivity".
        SendMessageEvent event = new SendMessageEvent();
        event.setTarget(LiveActivity.class.getSimpleName());
        event.setMessage(msg);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // Replies meant for other screens are ignored; the target is compared by identity with
        // this instance.
        if (event.getTarget() != this) {
            return;
        }
        switch (event.getType()) {
            case IMControl.PUSH_MESSAGE_LIST:
                handleIM((List<TIMMessage>) event.getContent());
                break;
            // A sent message goes through the same path as a received one. In this class the
            // sender's own line appears only after the send succeeds, since the send button does
            // not add it to the chat.
            case "IM_SEND_MESSAGE_SUCCESS":
                handleIM(Collections.singletonList((TIMMessage) event.getContent()));
                break;
            case "live_info":
                LiveBean live = ((LiveCreateDataResponse) event.getContent()).getData();
                LiveBean.setNowLiveBean(live);
                // These are the extras the viewer branch of initLive reads; the server enter
                // follows.
                getIntent().putExtra("roomnum", live.getRoomnum()).putExtra("selfIdentifier", live.getOwner_id())
                        .putExtra("groupid", live.getGroupid()).putExtra("praisenum", live.getTotalnum());
                mRoomControl.enterRoom(live.getId());
                break;
            case "room_enter":
                initLive();
                break;
            case "rel_related":
                // The reply is the string "false" when not following; any other value counts as
                // following.
                showFollow(!((RelatedDataResponse) event.getContent()).getData().equals("false"));
                break;
            case "rel_follow":
                followFromSell(mHostId, true);
                break;
            case "user_sinfo":
                UserInfoBean user = ((UserDataResponse) event.getContent()).getData();
                // The second argument marks the host's own card, and the last one whether the
                // current user is a host (id status 1, the same test as isHost).
                SellerView sellerView = new SellerView(this, user.getUid().equals(mHostId), mIsRelated, user,
                        UserInfoBean.getInstance().getIdStatus() == 1);
                sellerView.setISeller(this);
                sellerView.setNoSpeakUid(user.getUid());
                showPop(sellerView);
                break;
            case "room_close_live":
                // Once the server has closed the live, its figures are fetched; "live_stats" then
                // shows the end screen.
                mRoomControl.liveStats(mLiveId);
                break;
            case "live_stats":
                showEnd(((LiveStatsResponse) event.getContent()).getData());
                break;
            case "product_list":
                mProductList.clear();
                // The list is refilled in place so the same object stays shared with the strip and
                // the big list.
                mProductList.addAll(((ProductListDataResponse) event.getContent()).getData());
                mProductListView.setList(mProductList);
                break;
            case "payment_get_balance":
                // The balance arrives as an integer string in fen; dividing by 100f gives yuan, so
                // "1250" becomes 12.5.
                mSendMoneyView.setBalance(Integer.parseInt(((BalanceDataResponse) event.getContent()).getData()) / 100f);
                break;
            case "red_pocket_detil":
                showRedPacket(((RedPacketDetilResponse) event.getContent()).getData());
                break;
            // the host's product changes: the group is told (the strip follows the notice)
            case "product_add":
                mAddProductView.close();
                sendMessage(MessageUtil.getAddProductMsg(((ProductDataResponse) event.getContent()).getData(), false));
                break;
            case "product_modify":
                mAddProductView.close();
                sendMessage(MessageUtil.getModifyProductMsg(((ProductDataResponse) event.getContent()).getData(), false));
                break;
            case "product_soldout":
                sendMessage(MessageUtil.getOffProductMsg(((ProductDataResponse) event.getContent()).getData(), false));
                break;
        }
    }

    /** 添加商品 (the strip's add button, the host's only). */
    public void onEvent(AddProductEvent event) {
        // A null product makes an add panel; 612 passes the product to modify. Both go into the
        // same field, which the product replies close.
        mAddProductView = new AddProductView(this, null, mLiveId);
        showPop(mAddProductView);
    }

    /** 修改商品 (the big list's modify button, the host's only). */
    public void onEvent(ModifyEvent event) {
        mAddProductView = new AddProductView(this, event.getProductBean(), mLiveId);
        showPop(mAddProductView);
    }

    /** The product's picture, picked through SelectPicDialog. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for an open panel is used. A failure to read the picture shows a
        // toast.
        if (resultCode == RESULT_OK && mAddProductView != null) {
            try {
                mAddProductView.setImage(SelectPicDialog.getPicture(this, requestCode, data));
            } catch (Exception e) {
                Toast.makeText(this, R.string.user_head_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** A product of the strip was tapped: the big list, at that product. */
    public void onEvent(BigProductEvent event) {
        ProductInfoAdapter adapter = new ProductInfoAdapter(this, mProductList);
        adapter.setLiveId(mLiveId);
        ListView listView = (ListView) getLayoutInflater().inflate(R.layout.live_big_product_list, null);
        listView.setAdapter(adapter);
        // The list opens scrolled to the product that was tapped in the strip.
        listView.setSelection(event.getPosition());
        PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is needed for touches outside to dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** The tapped red packet: the details when it was grabbed, else the grab card for its type. */
    private void showRedPacket(RedPacketDetil detil) {
        // The cases resolve like this. If the packet was already grabbed, its details show. If
        // some remains and its type is "1", the follow card shows. If some remains and the
        // "shareList" preference for this live id is true, the can-get card shows. If some remains
        // and that preference is false, the share card shows. If nothing remains, the late card
        // shows.
        if (detil.isPacketGrab()) {
            showMoneyDetil(mRedPacketChatItem.getRedPacketId(), detil.getUserPacket());
            return;
        }
        int type = PreMoneyView.LATE_VIEW;
        if (detil.isPacketRemain()) {
            if ("1".equals(mRedPacketChatItem.getRedPacketType())) {
                type = PreMoneyView.FOLLOW_VIEW;
            } else if (getSharedPreferences("shareList", MODE_PRIVATE).getBoolean(mLiveId, false)) {
                type = PreMoneyView.CAN_GET_SHARE_MONEY_VIEW;
            } else {
                type = PreMoneyView.SHARE_VIEW;
            }
        }
        PreMoneyView preMoneyView = new PreMoneyView(this, type);
        preMoneyView.setLiveBean(LiveBean.getNowLiveBean());
        preMoneyView.setRedPacketChatItem(mRedPacketChatItem);
        preMoneyView.setIShowMoneyDetil(this);
        showPop(preMoneyView);
    }

    @Override
    public void showMoneyDetil(String packet_id, UserPacketBean user_packet) {
        showPop(new MoneyDetilView(this, user_packet, packet_id));
    }

    /** A follow packet was grabbed: the grabber now follows the host. */
    @Override
    public void updateFollow(boolean isFollow) {
        // Grabbing a follow packet counts as following the host, so this takes the same path as a
        // follow from the card.
        followFromSell(mHostId, isFollow);
    }

    /**
     * Id status 1 marks the host; the host card's last argument uses the same test.
     */
    private boolean isHost() {
        return UserInfoBean.getInstance().getIdStatus() == 1;
    }

    /** The host's stream is out: the server learns its channel and address (the replay plays it). */
    @Override
    public void pushStreamSucc(TIMAvManager.StreamRes res) {
        // The room number and channel id go out as strings. Only the first stream URL is sent, so
        // res must carry at least one URL or get(0) throws.
        mRoomControl.bindChannel(mLiveId, "" + mRoomNum, "" + res.getChnlId(), res.getUrls().get(0).getUrl());
    }

    /** 结束直播: how long the products stay on sale, and whether the replay is published. */
    private void askClose() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_close_live, null);
        RadioGroup selltime = (RadioGroup) view.findViewById(R.id.close_selltime);
        CheckBox publish = (CheckBox) view.findViewById(R.id.close_publish);
        // The tag string of the checked radio button is the sell time sent to the server. The
        // group needs a checked button, since its id is what picks the view whose tag is read.
        new AlertDialog.Builder(this).setTitle(R.string.host_close_title).setView(view)
                .setPositiveButton(R.string.host_ok, (dialog, which) -> mRoomControl.closeLive(mLiveId,
                        (String) view.findViewById(selltime.getCheckedRadioButtonId()).getTag(), publish.isChecked()))
                .setNegativeButton(R.string.pic_cancel, null).show();
    }

    /** The figures of the ended live; its orders and products are a tap away. */
    private void showEnd(LiveStatsBean stats) {
        // The parent is passed only for layout parameters and not attached here; the view is added
        // over the content below.
        View view = LayoutInflater.from(this).inflate(R.layout.view_live_end, (ViewGroup) findViewById(android.R.id.content), false);
        ((TextView) view.findViewById(R.id.live_end_viewers)).setText(getString(R.string.host_end_viewers, stats.getTotalnum()));
        ((TextView) view.findViewById(R.id.live_end_deals)).setText(getString(R.string.host_end_deals, stats.getDealnum()));
        ((TextView) view.findViewById(R.id.live_end_amount)).setText(getString(R.string.host_end_amount,
                MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(stats.getAmount()))));
        ((TextView) view.findViewById(R.id.live_end_duration)).setText(getString(R.string.host_end_duration,
                Util.secToTime(Integer.parseInt(stats.getEnd_ts()) - Integer.parseInt(stats.getBegin_ts()))));
        // Sales details open over the end screen; back closes the activity.
        view.findViewById(R.id.live_end_sell).setOnClickListener(v -> showPop(new LiveSellDetilView(this)));
        view.findViewById(R.id.live_end_back).setOnClickListener(v -> finish());
        ((ViewGroup) findViewById(android.R.id.content)).addView(view);
    }

    /** Messages of this room's group, decoded by MessageUtil and shown by type. */
    @Override
    public void handleIM(List<TIMMessage> msgs) {
        // Messages without a conversation, or from any conversation other than this room's group,
        // are skipped.
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() == null || !mGroupId.equals(msg.getConversation().getPeer())) {
                continue;
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                // Only custom elements are decoded; each one becomes one MessageBean, and other
                // element types are ignored.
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
                // A text whose floating flag is "1" also runs as a white floating line of the form
                // "nickname：text".
                if ("1".equals(message.getIsFloatingScreen())) {
                    TextView line = new TextView(this);
                    line.setTextColor(Color.WHITE);
                    line.setText(message.getUserInfoBean().getNickname() + "：" + message.getTextContent());
                    mMessageControl.start(line);
                }
                break;
            case MessageUtil.SPChatMsgTypeInRoom:
                // An entry raises both figures by one and a leave lowers only viewers. For
                // example, 10 viewers and 50 praise become 11 and 51 after an entry, then 10 and
                // 51 after a leave.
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
            case MessageUtil.SPChatMsgTypeShareMsg:
            case MessageUtil.SPChatMsgTypeOwnerLeave:
            case MessageUtil.SPChatMsgTypeOwnerBack:
                mPromptView.addPrompt(message).start();
                break;
            case MessageUtil.SPChatMsgTypeWarn:
                addChat(message);
                break;
            case MessageUtil.SPChatMsgTypeBuyProduct:
            case MessageUtil.SPChatMsgTypeAddProduct:
            case MessageUtil.SPChatMsgTypeOffProduct:
            case MessageUtil.SPChatMsgTypeChangeProduct:
                addChat(message);
                // a product bought, added, changed or taken off: the strip shows the live's products
                // (stock and sold counts) as the server has them
                new ProductControl(this).getProductList(mLiveId);
                break;
            case MessageUtil.SPChatMsgTypeRedPacket:
                // Red packets get their own item type because a tap needs the packet id and type,
                // which a plain ChatItem does not carry.
                RedPacketChatItem item = new RedPacketChatItem();
                item.setType(message.getType());
                item.setName(message.getUserInfoBean().getNickname());
                item.setTextContent(message.getTextContent());
                item.setHeadImage(message.getUserInfoBean().getHeadimage());
                item.setRedPacketId(message.getRedPacketBean().getRedPacketId());
                item.setRedPacketType(message.getRedPacketBean().getRedPacketType());
                mChatItems.add(item);
                mChatAdapter.notifyDataSetChanged();
                // Scrolls so the newest line is visible.
                mChatList.setSelection(mChatItems.size() - 1);
                break;
        }
    }

    private void addChat(MessageBean message) {
        ChatItem item = new ChatItem();
        item.setType(message.getType());
        // A line counts as the user's own when the sender's uid matches the current user's uid.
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
        // The group is told only on the change from not following to following, so a repeated
        // follow reply sends no second notice. The check must run before showFollow updates
        // mIsRelated.
        if (isRelated && !mIsRelated) {
            sendMessage(MessageUtil.getFollowMsg(UserInfoBean.getInstance(), false));
        }
        showFollow(isRelated);
    }

    private void showFollow(boolean isRelated) {
        mIsRelated = isRelated;
        // The follow button disappears once the user follows.
        mFollowView.setVisibility(isRelated ? View.GONE : View.VISIBLE);
    }

    /** The share link as a QR code. */
    @Override
    public void showQRCode(String qrCodeLink) {
        // Pixels are row-major, so (x=3, y=2) lands at index 2×400+3 = 803.
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        try {
            // If encoding throws, no dialog is shown.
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
        // The popup is focusable and full width. Dismissing it calls the view's close, and the
        // view is given its popup window so it can dismiss itself.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(view::close);
        view.setPopupWindow(popupWindow);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
