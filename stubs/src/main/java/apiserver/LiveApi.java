// Stand-in for the app's backend API, which cannot be had: the live list endpoints of the API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * live/top (every live) and live/friends (the lives of the users the session user follows; none
 * without a session), each answered as {"Lives":[...],"Products":{liveId:[...]}}: lives on the air
 * first, newest first.
 */
public class LiveApi {
    public static void register(ApiServer api) {
        State state = api.state;
        api.register("live/top", req -> lives(state, new ArrayList<>(state.lives.values())));
        api.register("live/friends", req -> {
            User user = req.user();
            Set<String> followed = user == null ? null : state.follows.get(user.uid);
            List<Live> lives = new ArrayList<>();
            for (Live live : state.lives.values()) {
                if (followed != null && followed.contains(live.owner_id)) {
                    lives.add(live);
                }
            }
            return lives(state, lives);
        });
    }

    private static Map<String, Object> lives(State state, List<Live> lives) {
        lives.sort(Comparator.comparing((Live live) -> !"1".equals(live.status))
                .thenComparing(live -> live.begin_ts == null ? 0L : -Long.parseLong(live.begin_ts)));
        Map<String, List<Product>> products = new LinkedHashMap<>();
        for (Live live : lives) {
            User owner = state.users.get(live.owner_id);
            if (owner != null) {
                live.nickname = owner.nickname;
                // no avatar: none sent, so the app shows its default one
                live.headimage = owner.headimage.isEmpty() ? null : owner.headimage;
            }
            products.put(live.id, state.products.getOrDefault(live.id, new ArrayList<>()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Lives", lives);
        data.put("Products", products);
        return data;
    }
}
