/* Stand-in for the Tencent IM SDK (TIM): the logged-in user's own profile (nickname, avatar), kept in process. */
package com.tencent;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, String> nickNames = new HashMap<>();
    private final Map<String, String> faceUrls = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void setNickName(String nickName, TIMCallBack cb) {
        set(nickNames, nickName, cb);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        set(faceUrls, faceUrl, cb);
    }

    private void set(Map<String, String> profile, String value, final TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            TIMManager.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        synchronized (this) {
            profile.put(user, value);
        }
        TIMManager.post(cb::onSuccess);
    }
}
