// Stand-in for the app's backend API, which cannot be had: the in-memory state of the API server stand-in.
package apiserver;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the server knows. Endpoints run one at a time under this object's lock; tests may read and
 * seed it (take the lock when the server is serving).
 */
public class State {
    /** uid → user */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** sid cookie → uid */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone → the last SMS code sent to it */
    public final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    /** "platform:openid" (weixin: "weixin:code") → uid */
    public final Map<String, String> identities = new ConcurrentHashMap<>();
    /** uid → balance in fen; no endpoint adds to it, only test code sets it */
    public final Map<String, Long> balances = new ConcurrentHashMap<>();
    /** live id → live */
    public final Map<String, Live> lives = new ConcurrentHashMap<>();
    /** live id → the products on sale in it */
    public final Map<String, List<Product>> products = new ConcurrentHashMap<>();
    /** uid → the uids that user follows */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

    private final AtomicLong lastId = new AtomicLong(10000);

    /** A new unique numeric id (for users, lives, products...). */
    public String newId() {
        return String.valueOf(lastId.incrementAndGet());
    }

    /** Makes and keeps a user with a fresh uid, a unique nickname and an IM signature. */
    public User newUser() {
        User user = new User();
        user.uid = newId();
        String nickname = "用户" + user.uid;
        while (userByNickname(nickname) != null) {
            nickname += "_";
        }
        user.nickname = nickname;
        user.signature = UUID.randomUUID().toString().replace("-", "");
        users.put(user.uid, user);
        return user;
    }

    public User userByNickname(String nickname) {
        for (User user : users.values()) {
            if (user.nickname != null && user.nickname.equals(nickname)) {
                return user;
            }
        }
        return null;
    }

    /** Opens a session for the user; the answer is the value of its sid cookie. */
    public String openSession(User user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.uid);
        return sid;
    }

    public static class SmsCode {
        public final String code;
        /** System.currentTimeMillis() after which the code is stale */
        public final long expiresAt;

        public SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }
}
