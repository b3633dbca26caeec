// Stand-in for the app's backend API, which cannot be had: the in-memory state of the API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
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
    /** uid → balance in fen; only red packets move it between users (packet/new, packet/grab); nothing tops it up but test code */
    public final Map<String, Long> balances = new ConcurrentHashMap<>();

    /** address_id → address */
    public final Map<String, Address> addresses = new ConcurrentHashMap<>();
    /** uid → the address_id of the user's default address */
    public final Map<String, String> defaultAddresses = new ConcurrentHashMap<>();
    /** uid → the uids the user follows, in the order followed */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** uid → the status of the user's shop application ("0" new ... "3" confirmed, "4" rejected); none: not applied */
    public final Map<String, String> applications = new ConcurrentHashMap<>();
    /** roomnum → the uid it was made for */
    public final Map<String, String> rooms = new ConcurrentHashMap<>();
    /** live id → live */
    public final Map<String, Live> lives = new ConcurrentHashMap<>();
    /** product id → product */
    public final Map<String, Product> products = new ConcurrentHashMap<>();
    /** order_sn → order */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** packet id → red packet */
    public final Map<String, Packet> packets = new ConcurrentHashMap<>();
    /** image id → JPEG bytes, served at /img/<id> */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** help/report: reports on lives */
    public final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    /** report (the log host): the client's log lines, each its parameters */
    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<>());

    /** a viewer without a join or heartbeat (live/alive) for this long no longer counts */
    public static final long VIEWER_TIMEOUT_MS = 90 * 1000;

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

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public long balance(String uid) {
        return balances.getOrDefault(uid, 0L);
    }

    /** Makes uid follow relUid and updates both users' counts; false when it already did. */
    public boolean follow(String uid, String relUid) {
        boolean added = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(relUid);
        countFollows(uid, relUid);
        return added;
    }

    public void unfollow(String uid, String relUid) {
        follows.getOrDefault(uid, Collections.emptySet()).remove(relUid);
        countFollows(uid, relUid);
    }

    public boolean isFollowing(String uid, String relUid) {
        return follows.getOrDefault(uid, Collections.emptySet()).contains(relUid);
    }

    /** The users uid follows, as others see them. */
    public List<User> following(String uid) {
        List<User> list = new ArrayList<>();
        for (String each : follows.getOrDefault(uid, Collections.emptySet())) {
            list.add(users.get(each).seenByOthers());
        }
        return list;
    }

    /** The users who follow uid, as others see them. */
    public List<User> followers(String uid) {
        List<User> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> edge : follows.entrySet()) {
            if (edge.getValue().contains(uid)) {
                list.add(users.get(edge.getKey()).seenByOthers());
            }
        }
        return list;
    }

    private void countFollows(String uid, String relUid) {
        users.get(uid).following = String.valueOf(following(uid).size());
        users.get(relUid).followers = String.valueOf(followers(relUid).size());
    }

    /** Makes a roomnum for the user (live/room_num). */
    public String newRoom(User owner) {
        String roomnum = newId();
        rooms.put(roomnum, owner.uid);
        return roomnum;
    }

    /** Puts a live of the owner on air in the owner's room (live/open); a null roomnum makes a room. */
    public Live openLive(User owner, String roomnum, String subject) {
        Live live = new Live();
        live.id = newId();
        live.owner_id = owner.uid;
        live.nickname = owner.nickname;
        live.headimage = owner.headimage;
        live.roomnum = roomnum != null ? roomnum : newRoom(owner);
        live.subject = subject;
        live.begin_ts = now();
        lives.put(live.id, live);
        owner.live_count = String.valueOf(Integer.parseInt(owner.live_count) + 1);
        return live;
    }

    /** Adds a product with one SKU to the live (prod/new); price in fen. */
    public Product addProduct(Live live, String name, String price, String quantity, String image) {
        Product product = new Product();
        product.id = newId();
        product.liveid = live.id;
        product.name = name;
        product.image = image;
        Product.Sku sku = new Product.Sku();
        sku.sku_id = newId();
        sku.price = price;
        sku.inventory_onhand = quantity;
        product.items.add(sku);
        products.put(product.id, product);
        return product;
    }

    /** The products of the live still on sale (not sold out). */
    public List<Product> productsOf(String liveid) {
        List<Product> list = new ArrayList<>();
        for (Product product : sorted(products.values(), p -> p.id)) {
            if (product.liveid.equals(liveid) && !product.soldout) {
                list.add(product);
            }
        }
        return list;
    }

    /** The orders of the live that are not cancelled, oldest first. */
    public List<Order> ordersOf(String liveid) {
        List<Order> list = new ArrayList<>();
        for (Order order : sorted(orders.values(), o -> o.order_sn)) {
            if (order.live.equals(liveid) && !order.status.startsWith("5")) {
                list.add(order);
            }
        }
        return list;
    }

    /** Sets the live's owner name and image and its counters: viewers seen within VIEWER_TIMEOUT_MS, all viewers, paid orders and their sum. */
    public Live view(Live live) {
        User owner = users.get(live.owner_id);
        live.nickname = owner.nickname;
        live.headimage = owner.headimage;
        long stale = System.currentTimeMillis() - VIEWER_TIMEOUT_MS;
        live.viewers.values().removeIf(seen -> seen < stale);
        live.viewernum = String.valueOf(live.viewers.size());
        live.totalnum = String.valueOf(live.joined.size());
        int deals = 0;
        long amount = 0;
        for (Order order : ordersOf(live.id)) {
            if (Order.PAID.equals(order.payment_status)) {
                deals++;
                amount += Long.parseLong(order.total_price);
            }
        }
        live.dealnum = String.valueOf(deals);
        live.amount = String.valueOf(amount);
        return live;
    }

    /** The values ordered by their numeric id. */
    public static <T> List<T> sorted(Iterable<T> values, java.util.function.Function<T, String> id) {
        List<T> list = new ArrayList<>();
        values.forEach(list::add);
        list.sort(Comparator.comparing(v -> Long.parseLong(id.apply(v))));
        return list;
    }

    public static class Report {
        public String uid;
        public String liveid;
        public String reason;
        public String category;
        public String ts;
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
