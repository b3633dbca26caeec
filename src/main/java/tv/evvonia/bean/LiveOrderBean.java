/*
 * Holds one order made during a live broadcast, all as strings: order number, status, buyer avatar
 * and nickname, payment status and total price. It also holds the list of items sold in it.
 */
package tv.evvonia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 直播中的一个订单：买家、支付状态（"3" 为已支付）、总价（分）和商品
 */
public class LiveOrderBean implements Serializable {
    /**
     * order_sn and status have getters but no setters here.
     */
    private String order_sn;
    private String status;         // OrderStatusHelper 的状态码
    private String head_image;
    private String nickname;
    private String payment_status;
    private String total_price;    // 分
    /**
     * Each entry is a LiveSellBean carrying image, name and quantity; the list stays null until it
     * is set.
     */
    private ArrayList<LiveSellBean> items;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public ArrayList<LiveSellBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<LiveSellBean> items) {
        this.items = items;
    }
}
