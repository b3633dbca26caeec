/* Stand-in for the Tencent IM SDK (TIM): a conversation (one-to-one, group or system) of the logged-in user, with its messages and unread count, kept in process. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends as the logged-in user. The service takes a group message only from an unmuted member of an
     * existing group, and a one-to-one message only for an account it knows. On success the callback gets
     * the sent message (the local echo), now carrying sender, time and conversation.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        int code = 0;
        String desc = null;
        if (user.isEmpty()) {
            code = TIMManager.ERR_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (msg == null || msg.getElementCount() == 0) {
            code = TIMManager.ERR_INVALID_PARAM;
            desc = "empty message";
        } else if (type == TIMConversationType.System) {
            code = TIMManager.ERR_INVALID_PARAM;
            desc = "system conversations take no messages";
        } else if (type == TIMConversationType.Group) {
            code = TIMGroupManager.getInstance().checkSend(peer, user);
            desc = code == 0 ? null : "group " + peer + " refused the message";
        } else if (!manager.isKnownAccount(peer)) {
            code = TIMManager.ERR_PEER_NOT_FOUND;
            desc = "account " + peer + " not found";
        }
        if (code != 0) {
            final int c = code;
            final String d = desc;
            TIMManager.post(() -> cb.onError(c, d));
            return;
        }
        synchronized (this) {
            msg.sender = user;
            msg.self = true;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.conversation = this;
            messages.add(msg);
        }
        TIMManager.post(() -> cb.onSuccess(msg));
    }

    /** Up to count stored messages older than lastMsg (all when lastMsg is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.post(() -> cb.onSuccess(result));
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    public synchronized void setReadMessage() {
        unread = 0;
    }

    /** Stores a message the service delivered to this conversation. */
    synchronized void received(TIMMessage msg) {
        msg.conversation = this;
        messages.add(msg);
        unread++;
    }
}
