/*
 * One message row for the chat list: a type code, whether the current user sent it, the name to
 * show, and its text.
 */
package tv.evvonia.bean;

/**
 * 聊天列表的一条消息
 */
public class ChatItem {
    private String type;    // "200" 为红包
    /**
     * Read through getIsSelf; ChatActivity sets it from the IM message's isSelf.
     */
    private boolean isSelf;
    private String name;
    private String textContent;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
