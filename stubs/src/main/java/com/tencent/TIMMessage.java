/* Stand-in for the Tencent IM SDK (TIM): a message, made of elements; sender, time and conversation are set when it is sent or delivered. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    String sender = "";
    boolean self;
    long timestamp;
    TIMConversation conversation;

    /** Returns 0 when the element was added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch at which the service took the message; 0 before that. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** The message's text elements joined, for notifications. */
    String summary() {
        StringBuilder sb = new StringBuilder();
        for (TIMElem elem : elems) {
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }
}
