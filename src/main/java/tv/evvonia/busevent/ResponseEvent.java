/*
 * Generic EventBus reply carrying the parsed object of type T, the reply code and the raw response
 * text, so a subscriber can use either the parsed or the raw form.
 */
package tv.evvonia.busevent;

/*
网络请求返回的广播，携带解析后的返回对象
 */
public class ResponseEvent<T> extends BaseEvent {
    private T content;
    private String code;
    /**
     * The raw text is kept alongside content for subscribers that need fields the parsed type does
     * not hold.
     */
    private String rawData;

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
