/*
 * Shows one IM conversation and lets the user send text to it. onCreate opens the conversation
 * named by the intent extras, loads up to PAGE recent messages oldest first, marks them read and
 * registers with MessageEvent. From then on, update appends new messages of this conversation, and
 * send appends each text once the SDK confirms it. Every message passes through add, which turns
 * it into a ChatItem for ChatMsgListAdapter. The observer is removed in onDestroy.
 */
package tv.evvonia.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import tv.evvonia.R;
import tv.evvonia.activity.BaseActivity;
import tv.evvonia.bean.ChatItem;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.im.event.MessageEvent;
import tv.evvonia.tencent.ChatMsgListAdapter;
import tv.evvonia.utils.MessageUtil;

/**
 * A conversation with one user (C2C): its messages, new ones as they come (read while shown), and a
 * text box to send.
 */
public class ChatActivity extends BaseActivity implements Observer {
    /**
     * Upper bound on the messages fetched when the screen opens; anything older than that page is
     * not loaded here.
     */
    private static final int PAGE = 100;

    private TIMConversation conversation;
    /**
     * Passed to the adapter when it is created; add appends here and then calls
     * notifyDataSetChanged so the adapter shows the new row.
     */
    private final List<ChatItem> items = new ArrayList<>();
    private ChatMsgListAdapter adapter;
    private ListView listView;
    private EditText input;

    public static void navToChat(Context context, String identify, TIMConversationType type, String headImage) {
        context.startActivity(intent(context, identify, type, headImage));
    }

    /**
     * The context must be an Activity because it is cast to call startActivityForResult; any other
     * context type throws ClassCastException.
     */
    public static void navToChatforResult(Context context, String identify, TIMConversationType type, int requestCode, String headImage) {
        ((Activity) context).startActivityForResult(intent(context, identify, type, headImage), requestCode);
    }

    /**
     * Both entry points build the same intent; these extra keys must match the ones onCreate
     * reads.
     */
    private static Intent intent(Context context, String identify, TIMConversationType type, String headImage) {
        return new Intent(context, ChatActivity.class)
                .putExtra("identify", identify)
                .putExtra("type", type)
                .putExtra("headImage", headImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String identify = getIntent().getStringExtra("identify");
        // The conversation type is an enum, so it travels as a Serializable extra and is cast back
        // here.
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // update compares incoming messages against this object by reference, so it has to be set
        // before the observer is registered below.
        conversation = TIMManager.getInstance().getConversation(type, identify);
        ((TextView) findViewById(R.id.chat_title)).setText(identify);
        String headImage = getIntent().getStringExtra("headImage");
        // Without a head image URL the avatar view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(headImage)) {
            Picasso.with(this).load(headImage).placeholder(R.drawable.header_def_img).into((ImageView) findViewById(R.id.chat_head));
        }
        listView = (ListView) findViewById(R.id.chat_list);
        input = (EditText) findViewById(R.id.chat_input);
        adapter = new ChatMsgListAdapter(this, items, UserInfoBean.getInstance());
        listView.setAdapter(adapter);
        findViewById(R.id.chat_send).setOnClickListener(v -> send());
        // Requests at most PAGE messages with no last message given, so the fetch starts from the
        // newest message.
        conversation.getMessage(PAGE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                // The batch arrives newest first, so reversing it lists the oldest at the top; for
                // example [m3, m2, m1] becomes [m1, m2, m3] and add leaves the view on m3.
                Collections.reverse(messages);
                for (TIMMessage message : messages) {
                    add(message);
                }
                // The history is marked read once, after the whole batch rather than after each
                // message.
                markRead();
            }
        });
        // From this point, new messages reach update through MessageEvent.
        MessageEvent.getInstance().addObserver(this);
    }

    /** A new message of this conversation is shown and read at once. */
    @Override
    public void update(Observable observable, Object data) {
        // MessageEvent passes the TIMMessage as the data argument.
        TIMMessage message = (TIMMessage) data;
        // Compares by reference, so a message is added only when getConversation returns this very
        // object; messages of other chats are ignored.
        if (message.getConversation() == conversation) {
            add(message);
            markRead();
        }
    }

    private void send() {
        String text = input.getText().toString();
        // An empty box sends nothing, while text made only of spaces is still sent, because
        // TextUtils.isEmpty checks length only.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The message is shown only after the SDK confirms it; on failure a toast appears and the
        // text stays in the box.
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(ChatActivity.this, R.string.chat_send_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // The box is cleared only on success, so a text that failed to send can be sent
                // again without retyping.
                input.setText("");
                add(sent);
            }
        });
    }

    private void add(TIMMessage message) {
        // Only the first element is read; when it is not a text element the row shows empty text.
        TIMElem elem = message.getElement(0);
        ChatItem item = new ChatItem();
        // Every row gets the text type, whatever the message contains.
        item.setType(MessageUtil.SPChatMsgTypeText);
        item.setIsSelf(message.isSelf());
        // Own messages show the user's nickname when it is set; other people's messages, and own
        // messages with an empty nickname, show the sender id.
        String name = message.isSelf() ? UserInfoBean.getInstance().getNickname() : null;
        item.setName(TextUtils.isEmpty(name) ? message.getSender() : name);
        item.setTextContent(elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : "");
        items.add(item);
        adapter.notifyDataSetChanged();
        // Scrolls to the last row after each add, so the newest message stays in view.
        listView.setSelection(items.size() - 1);
    }

    private void markRead() {
        // Marks the whole conversation read in the SDK first, then asks MessageEvent to refresh
        // its unread counts.
        conversation.setReadMessage();
        MessageEvent.getInstance().refreshUnread();
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops MessageEvent from calling update on this finished activity
        // and from keeping a reference to it.
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
