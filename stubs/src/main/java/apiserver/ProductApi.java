// Stand-in for the app's backend API, which cannot be had: the products of lives of the API server stand-in.
package apiserver;

/**
 * The host adds products (one SKU each: price in fen, quantity on hand, a JPEG image) to a live,
 * changes them and takes them off sale.
 */
public class ProductApi {
    public static void register(ApiServer api) {
        State state = api.state;
        api.register("prod/live", req -> state.productsOf(LiveApi.live(state, req).id));
        api.register("prod/new", req -> {
            Live live = LiveApi.own(state, req);
            byte[] image = req.files.get("image");
            return state.addProduct(live, req.require("name"), req.requireNumber("price"), req.requireNumber("quantity"),
                    image != null && image.length > 0 ? req.keepImage(image) : "");
        });
        api.register("prod/update", req -> {
            Product product = own(state, req);
            String name = req.require("name");
            String price = req.requireNumber("price");
            String quantity = req.requireNumber("quantity");
            product.name = name;
            Product.Sku sku = product.items.get(0);
            sku.price = price;
            sku.inventory_onhand = quantity;
            byte[] image = req.files.get("image");
            if (image != null && image.length > 0) {
                product.image = req.keepImage(image);
            }
            return product;
        });
        api.register("prod/soldout", req -> {
            Product product = own(state, req);
            product.soldout = true;
            return product;
        });
    }

    /** The session user's product named by pid (a product of one of the user's lives). */
    static Product own(State state, Request req) {
        User user = req.requireUser();
        Product product = state.products.get(req.require("pid"));
        if (product == null) {
            throw new ApiError("404", "商品不存在");
        }
        if (!state.lives.get(product.liveid).owner_id.equals(user.uid)) {
            throw new ApiError("403", "不是你的商品");
        }
        return product;
    }
}
