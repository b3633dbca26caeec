/*
 * Pairs a list of LiveBean with a map from string keys to ProductBean lists.
 */
package tv.evvonia.response;

import java.util.ArrayList;
import java.util.Map;

import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.ProductBean;

public class LiveListData {

    private ArrayList<LiveBean> Lives;

    public ArrayList<LiveBean> getLives() {
        // Never null: a missing list gives a new empty list that is not stored, unlike
        // getProducts, which can return null.
        return Lives == null ? new ArrayList<LiveBean>() : Lives;
    }

    public void setLives(ArrayList<LiveBean> lives) {
        Lives = lives;
    }

    public Map<String, ArrayList<ProductBean>> getProducts() {
        return Products;
    }

    public void setProducts(Map<String, ArrayList<ProductBean>> products) {
        Products = products;
    }

    private Map<String, ArrayList<ProductBean>> Products;

}
