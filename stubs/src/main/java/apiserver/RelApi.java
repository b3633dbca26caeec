// Stand-in for the app's backend API, which cannot be had: the follow endpoints of the API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** rel/following: the users the session user follows (none without a session). */
public class RelApi {
    public static void register(ApiServer api) {
        State state = api.state;
        api.register("rel/following", req -> {
            User user = req.user();
            Set<String> followed = user == null ? null : state.follows.get(user.uid);
            List<User> users = new ArrayList<>();
            if (followed != null) {
                for (String uid : followed) {
                    users.add(state.users.get(uid));
                }
            }
            return users;
        });
    }
}
