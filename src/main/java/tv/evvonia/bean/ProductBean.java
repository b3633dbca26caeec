/*
 * A product offered in a live: its id, name, image and an off-shelf time, plus the specifications
 * (SkuBean) that carry price and stock.
 */
package tv.evvonia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 直播商品
 */
public class ProductBean implements Serializable {
    private String id;
    private String name;
    /**
     * ProductSmallAdapter loads this URL as the product's small circular thumbnail.
     */
    private String image;
    private String end_time;    // 下架时间（秒），null 或 "0" 为不限
    private ArrayList<SkuBean> items;    // 规格，至少一个

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public ArrayList<SkuBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<SkuBean> items) {
        this.items = items;
    }
}
