/*
 * Pop-up listing who received shares of one red packet. It also shows the current user's own
 * amount when there is one. The constructor takes that user's entry, which may be null, and the
 * packet id. It shows or hides the own-amount block at once, then asks RedPacketControl for the
 * packet's list. The answer comes back as a ResponseEvent. onEvent then fills the sender header,
 * the type icon and the list adapter. The close icon dismisses the pop-up through close.
 */
package tv.evvonia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.adapter.MoneyDetilAdaper;
import tv.evvonia.bean.PacketBean;
import tv.evvonia.bean.UserPacketBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.RedPacketControl;
import tv.evvonia.im.widgets.CircleImageView;
import tv.evvonia.response.RedPacketListResponse;
import tv.evvonia.utils.MathUtil;

/**
 * 描述:抢红包界面
 */
public class MoneyDetilView extends BasePopView {
    private Context context;
    private ImageView cancelImageView, moneyTypeImage;
    private ListView moneyList;
    private CircleImageView headImage;
    private TextView nameTextView, moneyTextView;
    private ViewGroup selfWrapper;
    private MoneyDetilAdaper moneyDetilAdaper;
    private UserPacketBean userPacketBean;
    private PacketBean packetBean;
    private String packetId;

    public MoneyDetilView(Context context, UserPacketBean userPacketBean, String packetId) {
        super(context);
        initView(context, userPacketBean, packetId);
    }

    public MoneyDetilView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyDetilView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fields are stored before anything else, because initGrab and initList read userPacketBean,
     * packetId and context.
     */
    private void initView(Context context, UserPacketBean userPacketBean, String packetId) {
        this.context = context;
        this.userPacketBean = userPacketBean;
        this.packetId = packetId;
        EventBus.getDefault().register(this);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_get_money_detil, this);
        cancelImageView = (ImageView) findViewById(R.id.cancelImageView);
        headImage = (CircleImageView) findViewById(R.id.headImage);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        moneyTypeImage = (ImageView) findViewById(R.id.moneyTypeImage);
        moneyTextView = (TextView) findViewById(R.id.moneyTextView);
        selfWrapper = (ViewGroup) findViewById(R.id.selfWrapper);
        moneyList = (ListView) findViewById(R.id.moneyList);
        // Runs after the views are found; it writes into selfWrapper and moneyTextView.
        initGrab();
        initListener();
        initList();

    }

    private void initCommon() {
        nameTextView.setText(packetBean.getSenderNickname());
        // Only a non-empty URL triggers a load. The default header image is used both while
        // loading and on failure. Otherwise headImage keeps its layout image.
        if (!TextUtils.isEmpty(packetBean.getSenderHeadImage())) {
            Picasso.with(XpaiApplication.getInstance())
                    .load(packetBean.getSenderHeadImage()).placeholder(R.drawable.header_def_img).error(R.drawable.header_def_img)
                    .into(headImage);
        }
    }

    private void initList() {
        RedPacketControl redPacketControl = new RedPacketControl(context, this);
        redPacketControl.getNewPacketList(packetId);
    }

    public void setData() {

    }

    private void initListener() {
        cancelImageView.setOnClickListener(onclick);
    }

    private void showGrabSucessView() {
        selfWrapper.setVisibility(VISIBLE);
        // The amount must be an integer string. For example, "88" is parsed to 88 and converted
        // with convertMoneyFromFenToYuan.
        moneyTextView.setText("" + MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(userPacketBean.getAmount())));
    }


    private void showCheckOtherView() {
        selfWrapper.setVisibility(GONE);
    }

    public void initGrab() {
        // A null entry means the user got no share, so only the list is shown.
        if (userPacketBean == null) {
            showCheckOtherView();
        } else {
            showGrabSucessView();
        }
    }

    public void setUserPacketBeanArrayList(ArrayList<UserPacketBean> arrayList) {
        moneyDetilAdaper = new MoneyDetilAdaper(context, arrayList);
        moneyList.setAdapter(moneyDetilAdaper);
    }

    public void setPacketBean(PacketBean packetBean) {
        this.packetBean = packetBean;
        initCommon();
        // Type "1" and type "2" each get their own icon. Any other type leaves moneyTypeImage
        // unchanged.
        if (packetBean.getPacketType().equals("1")) {
            moneyTypeImage.setBackgroundResource(R.drawable.icon_fen_green);
        } else if (packetBean.getPacketType().equals("2")) {
            moneyTypeImage.setBackgroundResource(R.drawable.icon_xiang_green);
        }
    }

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.cancelImageView:
                    // Closing is the only action; the click is wrapped in the trace engine's enter
                    // and exit calls.
                    MoneyDetilView.this.close();
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public void onEvent(ResponseEvent event) {
        // Matches on code "200" and the target's class name. So every registered MoneyDetilView
        // takes each such response, whatever packet it was for.
        if (event.getCode().equals("200") && event.getTarget().getClass().getSimpleName().equals(MoneyDetilView.class.getSimpleName())) {
            // Content is cast without a check, so only RedPacketListResponse may arrive with this
            // code and target. Its data must hold the packet and the user list.
            RedPacketListResponse redPacketListResponse = (RedPacketListResponse) event.getContent();
            setPacketBean(redPacketListResponse.getData().getPacket());
            setUserPacketBeanArrayList(redPacketListResponse.getData().getUser_packets());
        }
    }
}
