// Stand-in for the app's backend API, which cannot be had: the share texts of the API server stand-in.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * share/stage: the title, body, link and image of a share ({title,body,link,image}) for a stage
 * ("live": watching a live, "deal": a product bought in it, "open": a live just opened), made from
 * the live of the room (roomnum) and its host. The link has a fixed https form that names the live.
 */
public class ShareApi {
    static final String LINK = "https://api.liveshop.example/v1/share/live?liveId=";

    public static void register(ApiServer api) {
        State state = api.state;
        api.register("share/stage", req -> {
            String stage = req.require("stage");
            String room = req.require("room");
            Live live = null;
            for (Live each : State.sorted(state.lives.values(), l -> l.id)) {
                if (room.equals(each.roomnum)) {
                    live = each; // the room's latest live
                }
            }
            if (live == null) {
                throw new ApiError("404", "直播不存在");
            }
            String host = state.users.get(live.owner_id).nickname;
            String place = empty(req.param("place")) ? "" : "在" + req.param("place");
            String subject = empty(req.param("title")) ? live.subject : req.param("title");
            String title;
            String body;
            switch (stage) {
                case "live":
                    title = host + "正在直播";
                    body = host + place + "直播：" + (empty(subject) ? "" : subject);
                    break;
                case "deal":
                    title = "我在" + host + "的直播间抢到了好货";
                    body = "刚刚在" + host + "的直播间买下了" + (empty(req.param("product")) ? "商品" : req.param("product")) + "，快来看看";
                    break;
                case "open":
                    title = host + "开播了";
                    body = host + place + "开始直播了，快来围观";
                    break;
                default:
                    throw ApiError.badRequest("未知场景 " + stage);
            }
            Map<String, String> share = new LinkedHashMap<>();
            share.put("title", title);
            share.put("body", body);
            share.put("link", LINK + live.id);
            share.put("image", live.coverimage);
            return share;
        });
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
