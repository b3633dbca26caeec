// Stand-in for the app's backend API, which cannot be had: an order of the API server stand-in.
package apiserver;

import java.util.ArrayList;
import java.util.List;

/**
 * An order (prices in fen). status is one of the app's OrderStatusHelper codes ("0" new, "30"
 * delivered, "50" cancelled, "70" paid...); payment_status "3" is paid. No endpoint makes an order
 * paid: only test code may.
 */
public class Order {
    public static final String NEW = "0";
    public static final String DELIVERED = "30";
    public static final String CANCELLED = "50";
    public static final String UNPAID = "0";
    public static final String PAID = "3";

    public String order_sn;
    /** the buyer */
    public String uid;
    public String live;
    public Address address;
    public List<Item> items = new ArrayList<>();
    public String total_price;
    /** what is left to pay */
    public String amount;
    public String status = NEW;
    public String payment_status = UNPAID;
    /** the buyer's "use my balance" flag, as sent */
    public String balance;
    public String create_ts;

    public static class Item {
        public String pid;
        public String sku_id;
        public String name;
        public String image;
        public int quantity;
        public String price;
    }
}
