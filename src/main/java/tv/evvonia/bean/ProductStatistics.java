/*
 * Per-product sales summary for a live, with image, name and counts of paid, unpaid and stock as
 * strings. It does not implement Serializable, so it cannot be put into an Intent as a
 * Serializable extra.
 */
package tv.evvonia.bean;

/**
 * 直播商品的销售统计
 */
public class ProductStatistics {
    private String image;
    private String name;
    /**
     * These counts are strings; parse them before adding paid and unpaid.
     */
    private String paid;
    private String unpaid;
    private String stocks;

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

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getUnpaid() {
        return unpaid;
    }

    public void setUnpaid(String unpaid) {
        this.unpaid = unpaid;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }
}
