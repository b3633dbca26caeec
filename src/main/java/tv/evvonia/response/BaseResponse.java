package tv.evvonia.response;

import java.io.Serializable;

/**
 * Every reply carries a code; "200" is success.
 */
public class BaseResponse implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
