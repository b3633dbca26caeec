/*
 * One purchasable specification of a product: its id, price, stock on hand and quantity already
 * ordered, plus the classify and specific fields. Every value is stored as a string.
 */
package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 商品规格，价格以分计
 */
public class SkuBean implements Serializable {
    private String sku_id;
    /**
     * Parse it as an integer of fen before doing any arithmetic; for display it needs converting
     * to yuan, as MoneyDetilAdaper does with MathUtil.
     */
    private String price;    // 分
    private String inventory_onhand;    // 库存
    private String inventory_ordered;    // 已下单数量
    /**
     * classify and specific are stored and returned exactly as given; nothing here joins or checks
     * them.
     */
    private String classify;
    private String specific;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInventory_onhand() {
        return inventory_onhand;
    }

    public void setInventory_onhand(String inventory_onhand) {
        this.inventory_onhand = inventory_onhand;
    }

    public String getInventory_ordered() {
        return inventory_ordered;
    }

    public void setInventory_ordered(String inventory_ordered) {
        this.inventory_ordered = inventory_ordered;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getSpecific() {
        return specific;
    }

    public void setSpecific(String specific) {
        this.specific = specific;
    }
}
