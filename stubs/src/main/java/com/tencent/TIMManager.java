/*
 * Stand-in for the Tencent IM SDK (TIM): the client entry point. A working replacement that keeps the IM
 * service in this process: login state, the user's conversations with their messages, the accounts the
 * service knows, and the listeners that new messages and session changes are handed to. Callbacks are
 * answered on the main thread. Test code plays the service's part with deliverMessage and forceOffline.
 */
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    // Error codes of this stand-in; 6011 is the one the app tells apart (peer account missing).
    static final int ERR_PEER_NOT_FOUND = 6011;
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAM = 6017;
    static final int ERR_INVALID_SIG = 70001;

    private static final TIMManager INSTANCE = new TIMManager();

    private Context context;
    private String loginUser = "";
    private final Set<String> knownAccounts = new HashSet<>();
    private final Map<String, LinkedHashMap<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushListener offlinePushListener;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Starts the client, as a fresh process does: nobody is logged in. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        loginUser = "";
    }

    public void disableAutoReport() {
    }

    public synchronized void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public synchronized void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Logs in with the identifier and its user signature; a login replaces the previous user. */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack cb) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (context == null) {
                code = ERR_NOT_INITIALIZED;
                desc = "sdk not initialized";
            } else if (user == null || user.getIdentifier() == null || user.getIdentifier().isEmpty()) {
                code = ERR_INVALID_PARAM;
                desc = "identifier is empty";
            } else if (userSig == null || userSig.isEmpty()) {
                code = ERR_INVALID_SIG;
                desc = "user signature is empty";
            } else {
                loginUser = user.getIdentifier();
                knownAccounts.add(loginUser);
            }
        }
        if (code != 0) {
            final int c = code;
            final String d = desc;
            post(() -> cb.onError(c, d));
        } else {
            post(cb::onSuccess);
        }
    }

    public void logout(final TIMCallBack cb) {
        synchronized (this) {
            loginUser = "";
        }
        post(cb::onSuccess);
    }

    /** The logged-in identifier, or "" when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** The logged-in user's conversation with that peer (a group id for Group, "" for System), made when new. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        LinkedHashMap<String, TIMConversation> mine = conversations.get(loginUser);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(loginUser, mine);
        }
        String key = type + "/" + peer;
        TIMConversation conversation = mine.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mine.put(key, conversation);
        }
        return conversation;
    }

    /** Drops the conversation and its messages; false when there was none. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        LinkedHashMap<String, TIMConversation> mine = conversations.get(loginUser);
        return mine != null && mine.remove(type + "/" + peer) != null;
    }

    public synchronized long getConversationCount() {
        LinkedHashMap<String, TIMConversation> mine = conversations.get(loginUser);
        return mine == null ? 0 : mine.size();
    }

    public synchronized TIMConversation getConversationByIndex(long index) {
        LinkedHashMap<String, TIMConversation> mine = conversations.get(loginUser);
        if (mine == null || index < 0 || index >= mine.size()) {
            return null;
        }
        return new ArrayList<>(mine.values()).get((int) index);
    }

    synchronized boolean isKnownAccount(String identifier) {
        return knownAccounts.contains(identifier);
    }

    synchronized void addKnownAccount(String identifier) {
        knownAccounts.add(identifier);
    }

    /**
     * Test entry: the IM service delivers msg from sender to the logged-in user, in the conversation of
     * that type and peer (the group id for Group, the sender for C2C, "" for System). The message is
     * stored, counts as unread and is handed to the message listeners on the main thread. A group message
     * reaches only a member of an existing group. With nobody logged in, the service can only push it:
     * the offline push listener gets a notification and nothing is stored. Returns whether the message
     * was delivered to the client.
     */
    public boolean deliverMessage(TIMConversationType type, String peer, String sender, final TIMMessage msg) {
        final TIMConversation conversation;
        synchronized (this) {
            knownAccounts.add(sender);
            if (loginUser.isEmpty()) {
                final TIMOfflinePushListener listener = offlinePushListener;
                if (listener != null) {
                    final TIMOfflinePushNotification notification =
                            new TIMOfflinePushNotification(type, peer, sender, msg.summary());
                    post(() -> listener.handleNotification(notification));
                }
                return false;
            }
            if (type == TIMConversationType.Group
                    && !TIMGroupManager.getInstance().acceptFromService(peer, sender, loginUser)) {
                return false;
            }
            msg.sender = sender;
            msg.self = sender.equals(loginUser);
            msg.timestamp = System.currentTimeMillis() / 1000;
            conversation = getConversation(type, peer);
        }
        conversation.received(msg);
        post(() -> {
            List<TIMMessage> msgs = new ArrayList<>(Collections.singletonList(msg));
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(msgs)) {
                    break;
                }
            }
        });
        return true;
    }

    /** Test entry: the service ends the session (the account logged in elsewhere): the user is logged out and the status listener told. */
    public void forceOffline() {
        final TIMUserStatusListener listener;
        synchronized (this) {
            if (loginUser.isEmpty()) {
                return;
            }
            loginUser = "";
            listener = userStatusListener;
        }
        if (listener != null) {
            post(listener::onForceOffline);
        }
    }
}
