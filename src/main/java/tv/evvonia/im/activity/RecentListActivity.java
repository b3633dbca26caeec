/*
 * Lists the private (C2C) conversations the IM manager holds, one row each with the peer, the
 * unread count and, a moment later, the text of the latest message. Tapping a row opens the chat
 * with that peer. Two lists, conversations and rows, are filled in step, so a row's position also
 * indexes its conversation. refresh rebuilds both lists on resume and on every UnReadEvent. Each
 * row's last-message text comes from an asynchronous callback that refreshes the adapter again.
 */
package tv.evvonia.im.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.evvonia.R;
import tv.evvonia.activity.BaseActivity;
import tv.evvonia.busevent.UnReadEvent;

/**
 * The private conversations: peer, last message and unread count; a row opens the chat.
 */
public class RecentListActivity extends BaseActivity {
    /**
     * Entry i here and entry i of rows describe the same conversation, and the click listener
     * relies on that pairing.
     */
    private final List<TIMConversation> conversations = new ArrayList<>();
    /**
     * Each map holds the keys "peer", "last" and "unread", which the adapter binds to the row's
     * three text views.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_list);
        ListView listView = (ListView) findViewById(R.id.recent_list);
        listView.setEmptyView(findViewById(R.id.recent_empty));
        adapter = new SimpleAdapter(this, rows, R.layout.item_recent,
                new String[]{"peer", "last", "unread"}, new int[]{R.id.recent_peer, R.id.recent_last, R.id.recent_unread});
        listView.setAdapter(adapter);
        // The position indexes conversations directly because refresh appends to both lists
        // together; the chat opens as C2C with an empty last argument.
        listView.setOnItemClickListener((parent, view, position, id) ->
                ChatActivity.navToChat(this, conversations.get(position).getPeer(), TIMConversationType.C2C, ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /** New private messages came. */
    public void onEvent(UnReadEvent event) {
        refresh();
    }

    /**
     * Clears and rebuilds from the manager's current conversations, so a conversation that is gone
     * drops out. Group and other non-C2C conversations are skipped.
     */
    private void refresh() {
        conversations.clear();
        rows.clear();
        TIMManager manager = TIMManager.getInstance();
        for (long i = 0; i < manager.getConversationCount(); i++) {
            TIMConversation conversation = manager.getConversationByIndex(i);
            if (conversation.getType() != TIMConversationType.C2C) {
                continue;
            }
            final Map<String, String> row = new HashMap<>();
            long unread = conversation.getUnreadMessageNum();
            row.put("peer", conversation.getPeer());
            // A zero count gives an empty string, so the badge stays blank rather than showing
            // "0".
            row.put("unread", unread > 0 ? String.valueOf(unread) : "");
            conversations.add(conversation);
            rows.add(row);
            // Asks for only the newest message. The callback holds the row map itself rather than
            // an index, so a map that a later refresh has dropped is written to but no longer
            // shown.
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                // On an error the row keeps no "last" entry.
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    if (!messages.isEmpty()) {
                        // Only the first element of the newest message is read; a non-text element
                        // leaves the text empty.
                        TIMElem elem = messages.get(0).getElement(0);
                        row.put("last", elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : "");
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // Peers and counts show at once; last texts follow as each callback arrives.
        adapter.notifyDataSetChanged();
    }
}
