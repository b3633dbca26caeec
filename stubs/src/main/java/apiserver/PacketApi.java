// Stand-in for the app's backend API, which cannot be had: the red packets of the API server stand-in.
package apiserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user sends a red packet in a live from the balance (fen): total_amount split into count parts.
 * Each user grabs once, a random part (at least 1 fen, the last one takes the rest) that goes to the
 * grabber's balance; a type "1" packet also makes the grabber follow the live's host (action "1").
 */
public class PacketApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(ApiServer api) {
        State state = api.state;
        api.register("packet/new", req -> {
            User user = req.requireUser();
            Live live = LiveApi.live(state, req.require("live_id"));
            String type = req.require("packet_type");
            String count = req.requireNumber("count");
            String total = req.requireNumber("total_amount");
            if (!type.matches("[12]") || Long.parseLong(count) < 1 || Long.parseLong(total) < Long.parseLong(count)) {
                throw ApiError.badRequest("红包有误");
            }
            long balance = state.balance(user.uid);
            if (balance < Long.parseLong(total)) {
                throw new ApiError("402", "余额不足");
            }
            state.balances.put(user.uid, balance - Long.parseLong(total));
            Packet packet = new Packet();
            packet.id = packet.packet_id = state.newId();
            packet.live_id = live.id;
            packet.sender_id = user.uid;
            packet.sender_nickname = user.nickname;
            packet.sender_head_image = user.headimage;
            packet.packet_type = type;
            packet.total_amount = packet.balance = total;
            packet.cnt = packet.remain_count = count;
            packet.create_ts = State.now();
            state.packets.put(packet.id, packet);
            return packet;
        });
        api.register("packet/detail", req -> {
            User user = req.requireUser();
            Packet packet = packet(state, req);
            Packet.Grab grab = packet.grabOf(user.uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("packet_remain", !"0".equals(packet.remain_count));
            data.put("packet_grab", grab != null);
            data.put("packet", packet);
            data.put("user_packet", grab);
            return data;
        });
        api.register("packet/grab", req -> {
            User user = req.requireUser();
            Packet packet = packet(state, req);
            Map<String, Object> data = new LinkedHashMap<>();
            Packet.Grab grab = packet.grabOf(user.uid);
            int remain = Integer.parseInt(packet.remain_count);
            if (grab != null || remain == 0) {
                // too late, or grabbed before
                data.put("status", false);
                data.put("user_packet", grab);
                data.put("action", "0");
                return data;
            }
            long left = Long.parseLong(packet.balance);
            long amount = left;
            if (remain > 1) {
                long upper = Math.min(left - (remain - 1), 2 * left / remain);
                amount = 1 + (long) (RANDOM.nextDouble() * upper);
            }
            packet.balance = String.valueOf(left - amount);
            packet.remain_count = String.valueOf(remain - 1);
            grab = new Packet.Grab();
            grab.user_id = user.uid;
            grab.nickname = user.nickname;
            grab.head_image = user.headimage;
            grab.amount = String.valueOf(amount);
            grab.create_ts = State.now();
            packet.grabs.add(grab);
            state.balances.put(user.uid, state.balance(user.uid) + amount);
            String host = LiveApi.live(state, packet.live_id).owner_id;
            boolean follows = "1".equals(packet.packet_type) && !host.equals(user.uid);
            if (follows) {
                state.follow(user.uid, host);
            }
            data.put("status", true);
            data.put("user_packet", grab);
            data.put("action", follows ? "1" : "0");
            return data;
        });
        api.register("packet/list", req -> {
            Packet packet = packet(state, req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("packet", packet);
            data.put("user_packets", packet.grabs);
            return data;
        });
    }

    static Packet packet(State state, Request req) {
        Packet packet = state.packets.get(req.require("packet_id"));
        if (packet == null) {
            throw new ApiError("404", "红包不存在");
        }
        return packet;
    }
}
