/*
 * Sends order requests: creating an order from a product list, and reading, cancelling or
 * confirming delivery of one by its order_sn. Each tags a new ResponseEvent with target and a type
 * string, and every call passes a Context through to XHttpUtils, null when the four-argument
 * create is used.
 */
package tv.evvonia.control;

import android.content.Context;

import java.util.ArrayList;

import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.SkuBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.order.CancelOrderParams;
import tv.evvonia.params.order.DeliveredParams;
import tv.evvonia.params.order.OrderDetailParams;
import tv.evvonia.params.order.OrderNewParams;
import tv.evvonia.response.OrderDataResponse;
import tv.evvonia.utils.XHttpUtils;

public class OrderControl extends BaseControl {
    public OrderControl(Context context) {
        super(context);
    }



    public void create(ArrayList<ProductBean> productBeans, String live, String addressId, String isUseBalance) {
        // Delegates with a null Context for XHttpUtils.
        create(productBeans, live, addressId, isUseBalance, null);
    }

    public void create(ArrayList<ProductBean> productBeans, String live, String addressId, String isUseBalance, Context context) {
        XHttpUtils xHttpUtils = new XHttpUtils();
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("order_create");
        OrderNewParams params = new OrderNewParams(mContext);
        String items = "";
        // Builds items as "|"-joined groups, one per SKU, each "productId,skuId,ordered,price".
        // Product 7 with SKUs (11,2,9.9) and (12,1,5) plus product 8 with (20,3,1) give
        // "7,11,2,9.9|7,12,1,5|8,20,3,1". An empty list gives "", and a product with no SKUs adds
        // only its id.
        for (int i = 0; i < productBeans.size(); i++) {
            ProductBean productBean = productBeans.get(i);
            items += productBean.getId();
            ArrayList<SkuBean> skuBeans = productBean.getItems();
            for (int j = 0; j < skuBeans.size(); j++) {
                SkuBean skuBean = skuBeans.get(j);
                items += "," + skuBean.getSku_id() + "," + skuBean.getInventory_ordered() + ","+skuBean.getPrice();
                if (j + 1 < skuBeans.size()) {
                    items += "|" + productBean.getId();
                }
            }
            if (i + 1 < productBeans.size()) {
                items += "|";
            }
        }
        params.items = items;
        params.live = live;
        params.address = addressId;
        params.balance = isUseBalance;
        xHttpUtils.post(params, OrderDataResponse.class, responseEvent, context);
    }

    /**
     * Each of these answers with the order as it now is.
     */
    public void detail(String order_sn, Context context) {
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("order_detail");
        OrderDetailParams params = new OrderDetailParams(mContext);
        params.order_sn = order_sn;
        new XHttpUtils().get(params, OrderDataResponse.class, responseEvent, context);
    }

    /**
     * Here and in delivered only order_sn is posted, and the reply is parsed as OrderDataResponse;
     * the two differ only by params class and type string.
     */
    public void cancel(String order_sn, Context context) {
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("order_cancel");
        CancelOrderParams params = new CancelOrderParams(mContext);
        params.order_sn = order_sn;
        new XHttpUtils().post(params, OrderDataResponse.class, responseEvent, context);
    }

    public void delivered(String order_sn, Context context) {
        ResponseEvent responseEvent = new ResponseEvent();
        responseEvent.setTarget(target);
        responseEvent.setType("order_delivered");
        DeliveredParams params = new DeliveredParams(mContext);
        params.order_sn = order_sn;
        new XHttpUtils().post(params, OrderDataResponse.class, responseEvent, context);
    }
}
