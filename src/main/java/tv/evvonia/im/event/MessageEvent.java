package tv.evvonia.im.event;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Observable;

import tv.application.XpaiApplication;
import tv.evvonia.busevent.UnReadEvent;

/**
 * The hub of new IM messages: hands each one to its observers, and counts the private (C2C) messages
 * of others as unread (XpaiApplication.unreadCount, announced with an UnReadEvent).
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        int unread = 0;
        for (TIMMessage message : list) {
            setChanged();
            notifyObservers(message);
            if (!message.isSelf() && message.getConversation().getType() == TIMConversationType.C2C) {
                unread++;
            }
        }
        if (unread > 0) {
            refreshUnread();
        }
        // Other listeners (the live room's chat) see the messages too.
        return false;
    }

    /**
     * Counts the unread private messages of all conversations (an open chat has read its own) and
     * announces the count.
     */
    public void refreshUnread() {
        int count = 0;
        TIMManager manager = TIMManager.getInstance();
        for (long i = 0; i < manager.getConversationCount(); i++) {
            TIMConversation conversation = manager.getConversationByIndex(i);
            if (conversation.getType() == TIMConversationType.C2C) {
                count += conversation.getUnreadMessageNum();
            }
        }
        XpaiApplication.unreadCount = count;
        UnReadEvent event = new UnReadEvent();
        event.setCount(count);
        EventBus.getDefault().post(event);
    }
}
