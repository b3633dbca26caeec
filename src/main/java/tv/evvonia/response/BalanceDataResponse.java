/*
 * Balance reply; the amount arrives as text, so callers convert it before any arithmetic.
 */
package tv.evvonia.response;

/**
 * 余额
 */
public class BalanceDataResponse extends BaseResponse {
    private String data;    // 分

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
