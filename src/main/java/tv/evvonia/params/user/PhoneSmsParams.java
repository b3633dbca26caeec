/*
 * Request parameters that ask the server to send a login code to a phone number.
 */
package tv.evvonia.params.user;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

/**
 * Asks for a login code by SMS to the phone.
 */
@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/auth/sms")
public class PhoneSmsParams extends BaseParams {

    public PhoneSmsParams(Context mContext) {
        super(mContext);
    }

    /**
     * The same number then goes into AuthPhoneParams, together with the code that arrived.
     */
    private String phone;
    private String captcha;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
