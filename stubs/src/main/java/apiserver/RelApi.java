// Stand-in for the app's backend API, which cannot be had: the follow graph of the API server stand-in.
package apiserver;

/** The session user follows, unfollows and lists; the users' followers/following counts follow the graph. */
public class RelApi {
    public static void register(ApiServer api) {
        State state = api.state;
        api.register("rel/follow", req -> {
            User user = req.requireUser();
            state.follow(user.uid, other(state, req, user).uid);
            return null;
        });
        api.register("rel/unfollow", req -> {
            User user = req.requireUser();
            state.unfollow(user.uid, other(state, req, user).uid);
            return null;
        });
        api.register("rel/related", req -> {
            User user = req.requireUser();
            return String.valueOf(state.isFollowing(user.uid, req.require("rel_uid")));
        });
        api.register("rel/followers", req -> state.followers(req.requireUser().uid));
        api.register("rel/following", req -> state.following(req.requireUser().uid));
    }

    /** The user named by rel_uid, who must exist and not be the session user. */
    private static User other(State state, Request req, User user) {
        User other = state.users.get(req.require("rel_uid"));
        if (other == null) {
            throw new ApiError("404", "用户不存在");
        }
        if (other == user) {
            throw ApiError.badRequest("不能关注自己");
        }
        return other;
    }
}
