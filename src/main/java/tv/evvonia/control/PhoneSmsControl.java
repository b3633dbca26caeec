/*
 * Posts a phone number with a captcha in one request whose reply, parsed into
 * LoginPhoneSmsDataResponse, is tagged "login_phone_sms" for target.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.user.PhoneSmsParams;
import tv.evvonia.response.LoginPhoneSmsDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class PhoneSmsControl extends BaseControl {
    public PhoneSmsControl(Context _context) {
        super(_context);
    }

    public PhoneSmsControl(Context _context, Object _target) {
        super(_context, _target);
    }

    public void getSms(String phone, String captcha) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("login_phone_sms");
        PhoneSmsParams params = new PhoneSmsParams(mContext);
        params.setPhone(phone);
        // Both values are sent as given; nothing here checks them.
        params.setCaptcha(captcha);
        xHttpUtils.post(params, LoginPhoneSmsDataResponse.class, responseEvent);
    }
}
