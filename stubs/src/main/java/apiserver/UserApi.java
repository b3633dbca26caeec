// Stand-in for the app's backend API, which cannot be had: the sign-in and user endpoints of the API
// server stand-in.
package apiserver;

import java.security.SecureRandom;

/**
 * SMS codes, phone and third-party sign-in (each opens a session: the sid cookie) and the session user.
 * There is no SMS gateway: the code is printed on the server's console.
 */
public class UserApi {
    static final long SMS_VALID_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(ApiServer api) {
        State state = api.state;
        // PhoneSmsParams (phone, captcha) is missing from the app, so its path is a guess
        api.register("user/auth/sms", req -> {
            String phone = req.require("phone");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            state.smsCodes.put(phone, new State.SmsCode(code, System.currentTimeMillis() + SMS_VALID_MS));
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        api.register("user/auth/phone", req -> {
            String phone = req.require("phone");
            State.SmsCode sent = state.smsCodes.get(phone);
            if (sent == null || !sent.code.equals(req.param("code")) || System.currentTimeMillis() > sent.expiresAt) {
                throw new ApiError("403", "验证码错误或已过期");
            }
            state.smsCodes.remove(phone);
            User user = null;
            for (User each : state.users.values()) {
                if (phone.equals(each.mobile)) {
                    user = each;
                }
            }
            if (user == null) {
                user = state.newUser();
                user.mobile = phone;
            }
            user.mobile_verified = "true";
            req.setCookie("sid", state.openSession(user));
            return user;
        });
        api.register("user/auth/token", req -> {
            String platform = req.require("platform");
            if (!platform.matches("weixin|weibo|qq")) {
                throw ApiError.badRequest("未知平台 " + platform);
            }
            // WeChat sends only the sign-in code; Weibo and QQ send the openid
            String key = platform + ":" + req.require(platform.equals("weixin") ? "code" : "openid");
            String uid = state.identities.get(key);
            User user = uid == null ? null : state.users.get(uid);
            if (user == null) {
                user = state.newUser();
                state.identities.put(key, user.uid);
            }
            req.setCookie("sid", state.openSession(user));
            return user;
        });
        api.register("user/info", Request::requireUser);
    }
}
