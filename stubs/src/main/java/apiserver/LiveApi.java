// Stand-in for the app's backend API, which cannot be had: the rooms, lives and replays of the API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A host (live_enabled "true") takes a roomnum, opens a live in it with a cover image, binds its
 * stream and ends it (publish: its replay is shown, playable at the bound stream's url). Viewers
 * join, send heartbeats and leave. The lists answer {"Lives":[live], "Products":{live id:[product]}},
 * lives on air first, newest first.
 */
public class LiveApi {
    static final int VOD_PAGE = 10;

    public static void register(ApiServer api) {
        State state = api.state;
        api.register("live/room_num", req -> Map.of("roomnum", state.newRoom(req.requireUser())));
        api.register("live/open", req -> {
            User user = req.requireUser();
            if (!"true".equals(user.live_enabled)) {
                throw new ApiError("403", "尚未开通直播");
            }
            String roomnum = req.require("roomnum");
            if (!user.uid.equals(state.rooms.get(roomnum))) {
                throw ApiError.badRequest("直播间号无效");
            }
            Live live = state.openLive(user, roomnum, req.param("subject"));
            live.location = req.param("location");
            live.coordinate = req.param("coordinate");
            live.groupid = req.param("groupid");
            byte[] cover = req.files.get("coverimage");
            if (cover != null && cover.length > 0) {
                live.coverimage = req.keepImage(cover);
            }
            return live;
        });
        api.register("live/list", req -> listData(state, live -> Live.ON_AIR.equals(live.status)));
        api.register("live/top", req -> listData(state, LiveApi::shown));
        api.register("live/friends", req -> {
            User user = req.requireUser();
            return listData(state, live -> shown(live) && state.isFollowing(user.uid, live.owner_id));
        });
        api.register("live/join", req -> {
            User user = req.requireUser();
            Live live = onAir(live(state, req));
            if (!live.owner_id.equals(user.uid)) {
                live.viewers.put(user.uid, System.currentTimeMillis());
                live.joined.add(user.uid);
            }
            return null;
        });
        api.register("live/alive", req -> {
            User user = req.requireUser();
            Live live = onAir(live(state, req));
            if (!live.owner_id.equals(user.uid) && live.joined.contains(user.uid)) {
                live.viewers.put(user.uid, System.currentTimeMillis());
            }
            return null;
        });
        api.register("live/leave", req -> {
            live(state, req).viewers.remove(req.requireUser().uid);
            return null;
        });
        api.register("live/info", req -> state.view(live(state, req)));
        api.register("live/vod/user", req -> {
            String uid = req.require("uid");
            String offset = req.param("offset_liveid");
            long after = offset == null || offset.isEmpty() ? 0 : Long.parseLong(req.requireNumber("offset_liveid"));
            List<Live> page = new ArrayList<>();
            for (Live live : newestFirst(state, live -> replay(live) && live.owner_id.equals(uid))) {
                if ((after == 0 || Long.parseLong(live.id) < after) && page.size() < VOD_PAGE) {
                    page.add(live);
                }
            }
            return page;
        });
        api.register("live/vod", req -> {
            Live live = live(state, req);
            if (!replay(live)) {
                throw new ApiError("404", "没有回放");
            }
            List<Map<String, String>> files = new ArrayList<>();
            if (live.url != null) {
                long duration = Long.parseLong(live.end_ts) - Long.parseLong(live.begin_ts);
                files.add(Map.of("url", live.url, "duration", String.valueOf(duration)));
            }
            return files;
        });
        api.register("live/bind_channel", req -> {
            Live live = own(state, req);
            live.channel_id = req.param("channel_id");
            live.video_id = live.channel_id;
            live.url = req.require("url");
            return state.view(live);
        });
        api.register("live/off", req -> {
            Live live = onAir(own(state, req));
            String hours = req.param("selltime_hour");
            live.selltime_hour = hours == null || hours.isEmpty() ? null : req.requireNumber("selltime_hour");
            live.status = Live.ENDED;
            live.end_ts = State.now();
            live.viewers.clear();
            live.published = "true".equals(req.param("publish"));
            live.video_enabled = live.published ? "1" : "0";
            live.video_is_ready = live.published && live.url != null ? "1" : "0";
            if (live.selltime_hour != null) {
                // the products stay on sale for selltime_hour hours after the live
                String end = String.valueOf(Long.parseLong(live.end_ts) + Long.parseLong(live.selltime_hour) * 3600);
                for (Product product : state.productsOf(live.id)) {
                    product.end_time = end;
                }
            }
            return null;
        });
        api.register("live/stats", req -> {
            Live live = state.view(own(state, req));
            Map<String, String> stats = new LinkedHashMap<>();
            stats.put("viewernum", live.viewernum);
            stats.put("totalnum", live.totalnum);
            stats.put("dealnum", live.dealnum);
            stats.put("amount", live.amount);
            stats.put("begin_ts", live.begin_ts);
            stats.put("end_ts", live.end_ts);
            return stats;
        });
        api.register("live/stats/detail", req -> {
            Live live = own(state, req);
            List<Order> orders = state.ordersOf(live.id);
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("order".equals(req.param("c"))) {
                // the orders with their buyers
                for (Order order : orders) {
                    User buyer = state.users.get(order.uid);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("order_sn", order.order_sn);
                    row.put("nickname", buyer.nickname);
                    row.put("head_image", buyer.headimage);
                    row.put("payment_status", order.payment_status);
                    row.put("total_price", order.total_price);
                    row.put("items", order.items);
                    rows.add(row);
                }
                return rows;
            }
            // per product: quantities paid and unpaid, and the stock on hand
            for (Product product : State.sorted(state.products.values(), p -> p.id)) {
                if (!product.liveid.equals(live.id)) {
                    continue;
                }
                int paid = 0, unpaid = 0, stocks = 0;
                for (Order order : orders) {
                    for (Order.Item item : order.items) {
                        if (item.pid.equals(product.id)) {
                            if (Order.PAID.equals(order.payment_status)) {
                                paid += item.quantity;
                            } else {
                                unpaid += item.quantity;
                            }
                        }
                    }
                }
                for (Product.Sku sku : product.items) {
                    stocks += Integer.parseInt(sku.inventory_onhand);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("image", product.image);
                row.put("name", product.name);
                row.put("paid", String.valueOf(paid));
                row.put("unpaid", String.valueOf(unpaid));
                row.put("stocks", String.valueOf(stocks));
                rows.add(row);
            }
            return rows;
        });
    }

    /** A live in a list: on air, or its published replay. */
    static boolean shown(Live live) {
        return Live.ON_AIR.equals(live.status) || replay(live);
    }

    static boolean replay(Live live) {
        return Live.ENDED.equals(live.status) && live.published;
    }

    /** LiveListData: {"Lives":[live], "Products":{live id:[product]}}; Products is always there. */
    static Map<String, Object> listData(State state, Predicate<Live> filter) {
        List<Live> lives = newestFirst(state, filter);
        lives.sort((a, b) -> Boolean.compare(Live.ON_AIR.equals(b.status), Live.ON_AIR.equals(a.status)));
        Map<String, List<Product>> products = new LinkedHashMap<>();
        for (Live live : lives) {
            products.put(live.id, state.productsOf(live.id));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Lives", lives);
        data.put("Products", products);
        return data;
    }

    static List<Live> newestFirst(State state, Predicate<Live> filter) {
        List<Live> list = new ArrayList<>();
        for (Live live : State.sorted(state.lives.values(), l -> l.id)) {
            if (filter.test(live)) {
                list.add(0, state.view(live));
            }
        }
        return list;
    }

    /** The live named by liveid. */
    static Live live(State state, Request req) {
        return live(state, req.require("liveid"));
    }

    static Live live(State state, String id) {
        Live live = state.lives.get(id);
        if (live == null) {
            throw new ApiError("404", "直播不存在");
        }
        return live;
    }

    /** The session user's own live named by liveid. */
    static Live own(State state, Request req) {
        User user = req.requireUser();
        Live live = live(state, req);
        if (!live.owner_id.equals(user.uid)) {
            throw new ApiError("403", "不是你的直播");
        }
        return live;
    }

    static Live onAir(Live live) {
        if (!Live.ON_AIR.equals(live.status)) {
            throw new ApiError("410", "直播已结束");
        }
        return live;
    }
}
