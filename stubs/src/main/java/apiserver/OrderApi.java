// Stand-in for the app's backend API, which cannot be had: the orders, balance and billing of the API server stand-in.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Orders of a live's products: creating one moves the stock from on hand to ordered, cancelling
 * moves it back. Billing (payment/pay, payment/recharge) is not done here: it always answers
 * unpaid, so no order becomes paid and no balance grows.
 */
public class OrderApi {
    public static void register(ApiServer api) {
        State state = api.state;
        api.register("order/new", req -> {
            User user = req.requireUser();
            Live live = LiveApi.live(state, req.require("live"));
            Address address = state.addresses.get(req.require("address"));
            if (address == null || !address.uid.equals(user.uid)) {
                throw new ApiError("404", "地址不存在");
            }
            // items: "pid,sku_id,qty,price" joined by "|"; the price is the server's, not the one sent
            Order order = new Order();
            Map<Product.Sku, Integer> wanted = new LinkedHashMap<>();
            long total = 0;
            for (String entry : req.require("items").split("\\|")) {
                String[] f = entry.split(",");
                Product product = f.length == 4 ? state.products.get(f[0]) : null;
                Product.Sku sku = product == null ? null : product.sku(f[1]);
                if (sku == null || !product.liveid.equals(live.id) || !f[2].matches("[1-9]\\d{0,5}")) {
                    throw ApiError.badRequest("商品有误 " + entry);
                }
                if (product.soldout || !"0".equals(product.end_time) && Long.parseLong(product.end_time) <= Long.parseLong(State.now())) {
                    throw new ApiError("409", product.name + " 已下架");
                }
                Order.Item item = new Order.Item();
                item.pid = product.id;
                item.sku_id = sku.sku_id;
                item.name = product.name;
                item.image = product.image;
                item.quantity = Integer.parseInt(f[2]);
                item.price = sku.price;
                order.items.add(item);
                wanted.merge(sku, item.quantity, Integer::sum);
                total += Long.parseLong(sku.price) * item.quantity;
            }
            for (Map.Entry<Product.Sku, Integer> each : wanted.entrySet()) {
                if (Integer.parseInt(each.getKey().inventory_onhand) < each.getValue()) {
                    throw new ApiError("409", "库存不足");
                }
            }
            wanted.forEach(Product.Sku::reserve);
            order.order_sn = state.newId();
            order.uid = user.uid;
            order.live = live.id;
            order.address = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(address), Address.class); // as it was then
            order.total_price = String.valueOf(total);
            order.amount = order.total_price; // the balance pays nothing here: the order stays unpaid
            order.balance = req.param("balance");
            order.create_ts = State.now();
            state.orders.put(order.order_sn, order);
            return order;
        });
        api.register("order/detail", req -> {
            User user = req.requireUser();
            Order order = order(state, req);
            if (!order.uid.equals(user.uid) && !state.lives.get(order.live).owner_id.equals(user.uid)) {
                throw new ApiError("403", "不是你的订单");
            }
            return order;
        });
        api.register("order/cancel", req -> {
            Order order = own(state, req);
            if (!Order.NEW.equals(order.status) && !"11".equals(order.status) || Order.PAID.equals(order.payment_status)) {
                throw new ApiError("409", "订单不能取消");
            }
            order.status = Order.CANCELLED;
            for (Order.Item item : order.items) {
                state.products.get(item.pid).sku(item.sku_id).reserve(-item.quantity);
            }
            return order;
        });
        api.register("order/delivered", req -> {
            Order order = own(state, req);
            if (order.status.startsWith("5")) {
                throw new ApiError("409", "订单已取消");
            }
            order.status = Order.DELIVERED;
            return order;
        });
        api.register("payment/pay", req -> unpaid(own(state, req).order_sn));
        api.register("payment/recharge", req -> {
            req.requireUser();
            req.require("amount");
            return unpaid(null);
        });
        api.register("payment/get_balance", req -> String.valueOf(state.balance(req.requireUser().uid)));
    }

    /** PaymentDataResponse's data: nothing was paid. */
    static Map<String, String> unpaid(String orderSn) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("order_sn", orderSn);
        data.put("paid", "false");
        data.put("msg", "暂不支持在线支付");
        return data;
    }

    static Order order(State state, Request req) {
        Order order = state.orders.get(req.require("order_sn"));
        if (order == null) {
            throw new ApiError("404", "订单不存在");
        }
        return order;
    }

    /** The session user's own order named by order_sn. */
    static Order own(State state, Request req) {
        User user = req.requireUser();
        Order order = order(state, req);
        if (!order.uid.equals(user.uid)) {
            throw new ApiError("403", "不是你的订单");
        }
        return order;
    }
}
