/*
 * A plain pair of image and name for one entry of a product list.
 */
package tv.evvonia.bean;

/**
 * 商品列表中的一项
 */
public class GoodItem {
    private String image;
    private String goodName;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }
}
