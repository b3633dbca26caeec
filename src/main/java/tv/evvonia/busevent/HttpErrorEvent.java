/*
 * The code is a string; ErrorCodeUtil.HTTP_ERROR[0] is the client's own code for a request that
 * got no answer.
 */
package tv.evvonia.busevent;

/*
网络请求出错时发出的广播，携带错误码
 */
public class HttpErrorEvent extends BaseEvent {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
