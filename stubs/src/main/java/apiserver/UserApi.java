// Stand-in for the app's backend API, which cannot be had: the sign-in and user endpoints of the API
// server stand-in.
package apiserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SMS codes, phone and third-party sign-in (each opens a session: the sid cookie), the session user and
 * its profile (head image, unique nickname, gender, location, shop application), users by nickname.
 * There is no SMS gateway: the code is printed on the server's console.
 */
public class UserApi {
    static final long SMS_VALID_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(ApiServer api) {
        State state = api.state;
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
        api.register("user/sinfo", req -> {
            User user = state.userByNickname(req.require("nickname"));
            if (user == null) {
                throw new ApiError("404", "用户不存在");
            }
            return user.seenByOthers();
        });
        // the shop application: its status is changed only by test code (no form is served yet)
        api.register("user/apply", req -> Map.of("status", state.applications.getOrDefault(req.requireUser().uid, "")));
        api.register("user/headimage", req -> {
            User user = req.requireUser();
            byte[] head = req.files.get("head");
            if (head == null || head.length == 0) {
                throw ApiError.badRequest("缺少头像");
            }
            user.headimage = req.keepImage(head);
            return user;
        });
        api.register("user/nickname", req -> {
            User user = req.requireUser();
            String nickname = req.require("nickname");
            User other = state.userByNickname(nickname);
            if (other != null && other != user) {
                throw new ApiError("409", "昵称已被使用");
            }
            user.nickname = nickname;
            return user;
        });
        api.register("user/profile", req -> {
            User user = req.requireUser();
            if (req.param("gender") != null) {
                user.gender = req.param("gender");
            }
            if (req.param("location") != null) {
                user.location = req.param("location");
            }
            return user;
        });
        api.register("find/nick", req -> {
            String nick = req.require("nick");
            List<User> found = new ArrayList<>();
            for (User user : State.sorted(state.users.values(), u -> u.uid)) {
                if (user.nickname != null && user.nickname.contains(nick)) {
                    found.add(user.seenByOthers());
                }
            }
            return found;
        });
    }
}
