/*
 * Popup form for sending a red packet in a live room. The two text fields parse into nums and
 * moneys, and check then enables sending or swaps in the charge button against balance. The two
 * icons switch packetType between 2 and 1. Sending hands the values to RedPacketControl with this
 * view as target. The reply comes back through EventBus to onEvent, which posts a red-packet
 * message for LiveActivity and closes the popup. The charge button and the balance area both close
 * the popup and pass balance to the SendToCharge callback, so setSendToCharge and setLiveId must
 * be called before the user acts.
 */
package tv.evvonia.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

import tv.evvonia.R;
import tv.evvonia.bean.PacketBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.busevent.SendMessageEvent;
import tv.evvonia.control.RedPacketControl;
import tv.evvonia.response.RedPacketNewResponse;
import tv.evvonia.utils.MessageUtil;

public class CustonSendMoneyView extends BasePopView  {
	private ImageView iconXiang, iconFen, cancelImageView, priceIconImageView;
	private ViewGroup balanceViewGroup;
	private TextView textXiang, textFen, tipsTextView, balanceTextView;
	private ScrollView scrollView;
	private EditText numsEditText, moneysEditText;
	private Button sendButton, chargeButton;
	/**
	 * Packet count from numsEditText; it stays 0 until a number is typed and keeps its last value
	 * when the field is emptied.
	 */
	private int nums;
	/**
	 * Starts at 200 until setBalance replaces it; check compares the amount against it.
	 */
	private float moneys, balance = 200;

	/**
	 * 2 matches the initial choice that changeViewToXiang sets, 1 the one changeViewToFen sets; it
	 * is sent as text in the create request.
	 */
	private int packetType = 2;
	private Context context;
	private SendToCharge sendToCharge;
	private String liveId;
	/**
	 * Receives the current balance when the user goes to charge; it is called from both charge
	 * controls without a null check.
	 */
	public interface SendToCharge {
		void sendToCharge(float balance);
	}

	public CustonSendMoneyView(Context context) {
		super(context);
		initView(context);
	}

	public CustonSendMoneyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public CustonSendMoneyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	/**
	 * Every constructor runs this once. It registers with the default EventBus so onEvent can
	 * receive the create-packet response, inflates the layout into this view, looks up the child
	 * views and then wires clicks and text watchers.
	 */
	private void initView(Context context) {
		this.context = context;
		EventBus.getDefault().register(this);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_send_bribery_money, this);
		numsEditText = (EditText) findViewById(R.id.numsEditText);
		scrollView =(ScrollView) findViewById(R.id.scrollView);
		scrollView.setVerticalScrollBarEnabled(false);
		moneysEditText = (EditText) findViewById(R.id.moneysEditText);
		sendButton = (Button) findViewById(R.id.sendButton);
		chargeButton = (Button) findViewById(R.id.chargeButton);
		tipsTextView = (TextView) findViewById(R.id.tipsTextView);
		priceIconImageView = (ImageView) findViewById(R.id.priceIconImageView);
		iconFen = (ImageView) findViewById(R.id.imageIconfen);
		iconXiang = (ImageView) findViewById(R.id.imageIconxing);
		cancelImageView = (ImageView) findViewById(R.id.cancelImageView);
		textFen = (TextView) findViewById(R.id.textFENG);
		textXiang = (TextView) findViewById(R.id.textXiang);
		balanceTextView = (TextView) findViewById(R.id.balanceTextView);
		balanceViewGroup = (ViewGroup) findViewById(R.id.banlanceWrapper);
		initListener();
		numsEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Parse before check so the send state reflects the new count.
				setNums(s);
				check();

			}
		});
		moneysEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setMoneys(s);
				check();

			}
		});

	}

	/**
	 * Empty text leaves nums unchanged.
	 */
	private void setNums(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			nums = Integer.parseInt(s.toString());
		}
	}

	/**
	 * Empty text, or text that is not yet a number (such as "."), leaves moneys at its last parsed
	 * value.
	 */
	private void setMoneys(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			try {
				moneys = Float.parseFloat(s.toString());
			} catch (NumberFormatException e) {
				// moneys keeps its last value until the text is a number
			}
		}
	}

	/**
	 * Sending needs at least 5 packets and an amount of at least 5. Example: nums 10, moneys 8 and
	 * balance 5 fail moneys <= balance, so the charge button replaces send. With nums 3 the send
	 * button turns yellow and disabled whatever the amount.
	 */
	private void check() {
		if (nums >= 5 && moneys >= 5) {
			if (moneys <= balance) {
				changeSendState(true);
			} else {
				changeSendState(false);
			}

		} else {
			sendButton.setBackgroundResource(R.drawable.money_send_yellow);
			sendButton.setEnabled(false);
		}
	}

	private void initListener() {
		iconXiang.setOnClickListener(onClickListener);
		iconFen.setOnClickListener(onClickListener);
		cancelImageView.setOnClickListener(onClickListener);
		sendButton.setOnClickListener(onClickListener);
		balanceViewGroup.setOnClickListener(onClickListener);
		chargeButton.setOnClickListener(onClickListener);
	}

	/**
	 * Selects type 2, highlighting its icon and label and dimming the other's; changeViewToFen
	 * mirrors this for type 1.
	 */
	private void changeViewToXiang() {
		packetType = 2;
		textXiang.setTextColor(getResources().getColor(R.color.white));
		textFen.setTextColor(getResources().getColor(R.color.money_virture));
		tipsTextView.setText("(分享此直播方可领取)");
		priceIconImageView.setBackgroundResource(R.drawable.icon_xiang_green);
		iconXiang.setBackgroundResource(R.drawable.icon_xiang_visable);
		iconFen.setBackgroundResource(R.drawable.icon_fen_invisable);
	}

	private void changeViewToFen() {
		packetType = 1;
		textXiang.setTextColor(getResources().getColor(R.color.money_virture));
		textFen.setTextColor(getResources().getColor(R.color.white));
		tipsTextView.setText("(领取人会自动关注主播)");
		priceIconImageView.setBackgroundResource(R.drawable.icon_fen_green);
		iconXiang.setBackgroundResource(R.drawable.icon_xiang_invisable);
		iconFen.setBackgroundResource(R.drawable.icon_fen_visable);
	}

	/**
	 * check runs only from the text watchers, so a new balance affects the send state after the
	 * next edit.
	 */
	public void setBalance(float balance) {
		this.balance = balance;
		balanceTextView.setText("" + balance);
	}

	/**
	 * Closes the popup before handing the balance to the charge callback.
	 */
	private void changeTochargeView() {
		close();
		sendToCharge.sendToCharge(balance);
	}

	/**
	 * The control gets this view as target, which is how onEvent recognises the reply by class
	 * name. Every value goes as a string, so liveId must be set before sending.
	 */
	private void sendMoney() {
		RedPacketControl mControl = new RedPacketControl(context, this);
		mControl.createNewPacket("" + moneys, "" + nums, "" + packetType, "" + liveId);
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Click handling sits between the trace engine's enter and exit calls.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId()) {
			case R.id.cancelImageView:
				close();
				break;
			case R.id.banlanceWrapper:
				changeTochargeView();
				break;
			case R.id.imageIconfen:
				changeViewToFen();
				break;
			case R.id.imageIconxing:
				changeViewToXiang();
				break;
			case R.id.sendButton:
				sendMoney();
				break;
			// Same as the balance area: close, then pass the balance on.
			case R.id.chargeButton:
				close();
				sendToCharge.sendToCharge(balance);
				break;
			default:
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setSendToCharge(SendToCharge sendToCharge) {
		this.sendToCharge = sendToCharge;
	}

	/**
	 * Only events whose target's class has this class's simple name are handled. A new packet goes
	 * to the room's group as a red-packet message, then the popup closes.
	 */
	public void onEvent(ResponseEvent event) {
		if (event.getTarget().getClass().getSimpleName().equals(CustonSendMoneyView.class.getSimpleName())) {
			if (event.getType().equals("red_pocket_new")) {
				// For this type the content is a RedPacketNewResponse whose data holds the new
				// packet's id and type.
				PacketBean packetBean = ((RedPacketNewResponse) event.getContent()).getData();
				SendMessageEvent sendMessageEvent = new SendMessageEvent();
				sendMessageEvent.setMessage(MessageUtil.getRedPacketMsg(packetBean.getPacketId(), packetBean.getPacketType(), false));
				// The target name routes the message to the live activity, which delivers it to
				// the room.
				sendMessageEvent.setTarget("LiveActivity");
				EventBus.getDefault().post(sendMessageEvent);
				close();
				}
		}
	}

	/**
	 * An affordable amount shows an active send button in place of charge; otherwise only the
	 * charge button shows and send is hidden.
	 */
	private void changeSendState(boolean isMoneyEnough) {
		if (isMoneyEnough) {
			sendButton.setVisibility(View.VISIBLE);
			chargeButton.setVisibility(View.GONE);
			sendButton.setBackgroundResource(R.drawable.money_send_real);
			sendButton.setEnabled(true);
		} else {
			sendButton.setVisibility(View.GONE);
			chargeButton.setVisibility(View.VISIBLE);
		}

	}

}
