/*
 * One product line sold during a live: its image, name and quantity, all kept as strings.
 */
package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 直播卖出商品的详情
 */
public class LiveSellBean implements Serializable {
    private String image;
    private String name;
    /**
     * The quantity is a string, so it has to be parsed before it is counted or summed.
     */
    private String quantity;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
