// Stand-in for the app's backend API, which cannot be had: a product on sale in a live, with its SKUs, of the
// API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.List;

/** A product as the app's ProductBean reads it; prices are in fen, as integer strings. */
public class Product {
    public String id;
    public String name;
    public String image;
    /** Epoch seconds after which it is no longer on sale; null or "0": never. */
    public String end_time;
    public List<Sku> items = new ArrayList<>();

    /** One variant (SkuBean): its price and stock. */
    public static class Sku {
        public String sku_id;
        public String price;
        public String inventory_onhand;
        public String inventory_ordered = "0";
        public String classify;
        public String specific;
    }
}
