// Stand-in for the app's backend API, which cannot be had: a product of a live of the API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as the app's ProductBean reads it: end_time in epoch seconds ("0": no end), items its
 * SKUs (prices in fen; the counts are number strings).
 */
public class Product {
    public String id;
    public String name;
    public String image = "";
    public String end_time = "0";
    public List<Sku> items = new ArrayList<>();
    public transient String liveid;
    public transient boolean soldout;

    public Sku sku(String skuId) {
        for (Sku sku : items) {
            if (sku.sku_id.equals(skuId)) {
                return sku;
            }
        }
        return null;
    }

    public static class Sku {
        public String sku_id;
        public String price;
        public String inventory_onhand;
        public String inventory_ordered = "0";
        public String classify = "";
        public String specific = "";

        /** Moves qty from on hand to ordered (qty < 0 moves it back). */
        public void reserve(int qty) {
            inventory_onhand = String.valueOf(Integer.parseInt(inventory_onhand) - qty);
            inventory_ordered = String.valueOf(Integer.parseInt(inventory_ordered) + qty);
        }
    }
}
