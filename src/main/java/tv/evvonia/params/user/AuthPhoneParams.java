/*
 * Request parameters for the login step that sends the phone number together with the code it
 * received.
 */
package tv.evvonia.params.user;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

/**
 * Login with a phone number and the code sent to it by SMS.
 */
@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/auth/phone")
public class AuthPhoneParams extends BaseParams {

    public AuthPhoneParams(Context mContext) {
        super(mContext);
    }

    private String phone;
    /**
     * This is the code that came by SMS after the PhoneSmsParams request for the same number.
     */
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
