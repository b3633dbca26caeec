/*
 * Holds only the text to send; the target and the kind come from BaseEvent.
 */
package tv.evvonia.busevent;

/*
请求直播间发送一条消息的广播
 */
public class SendMessageEvent extends BaseEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
