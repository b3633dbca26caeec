/*
 * Turns an order status code into display text taken from the string array resource order_status.
 * The code-to-index table lives in getOrderStatus, so the resource's order and this switch must
 * change together. The status and action constants are plain string keys.
 */
package tv.evvonia.utils;

import android.content.Context;

import tv.evvonia.R;

public class OrderStatusHelper {

    /**
     * 新订单待商家确认
     */
    public static final String ORDER_STATUS_NEW = "0";
    /**
     *系统已确认
     */
    public static final String ORDER_STATUS_SYS_CONFIRMED = "11";
    /**
     *已发货
     */
    public static final String ORDER_STATUS_EXPORTING = "20";
    /**
     * 已签收
     */
    public static final String ORDER_STATUS_DELIVERED = "30";
    /**
     * 已完成
     */
    public static final String ORDER_STATUS_COMPLETED = "40";
    /**
     * 已取消
     */
    public static final String ORDER_STATUS_USERCANCELED = "50";
    /**
     * 客服取消
     */
    public static final String ORDER_STATUS_CSCANCELED = "51";
    /**
     * 系统取消
     */
    public static final String ORDER_STATUS_SYS_CANCELED = "52";
    /**
     * 已过期
     */
    public static final String ORDER_STATUS_EXPIRED = "53";
    /**
     * 已退货
     */
    public static final String ORDER_STATUS_RETURNED = "60";
    /**
     * 已付款
     */
    public static final String ORDER_STATUS_PAID = "70";

    /**
     * Action keys; getOrderStatus reads none of them.
     */
    public static final String ACTION_LOGISTIC = "logistic";

    public static final String ACTION_CONFIRM = "confirm";

    public static final String ACTION_CANCEL = "cancel";

    public static final String ACTION_PAY = "pay";

    public static final String ACTION_RETURN = "return";

    public static final String ACTION_REVIEW = "review";

    /**
     * Several codes share one entry. "0" and "11" both map to index 0, and "51" and "52" both map
     * to 5, so only indexes 0 to 8 are used. An unknown code returns "", while a null status
     * throws a NullPointerException from the String switch.
     */
    public static String getOrderStatus(Context context, String status) {
        String orderStatus = "";

        // The array is read on every call. It must hold at least nine items, or the paid status
        // throws ArrayIndexOutOfBoundsException.
        String[] orderStatuses = context.getResources().getStringArray(R.array.order_status);
        switch (status) {
            case OrderStatusHelper.ORDER_STATUS_NEW:
                orderStatus = orderStatuses[0]; // 新订单待确认
                break;
            case OrderStatusHelper.ORDER_STATUS_SYS_CONFIRMED:
                orderStatus = orderStatuses[0]; //系统已确认
                break;
            case OrderStatusHelper.ORDER_STATUS_EXPORTING:
                orderStatus = orderStatuses[1]; //已发货
                break;
            case OrderStatusHelper.ORDER_STATUS_DELIVERED:
                orderStatus = orderStatuses[2]; //已签收
                break;
            case OrderStatusHelper.ORDER_STATUS_COMPLETED:
                orderStatus = orderStatuses[3]; //已完成
                break;
            case OrderStatusHelper.ORDER_STATUS_USERCANCELED:
                orderStatus = orderStatuses[4]; //已取消
                break;
            case OrderStatusHelper.ORDER_STATUS_CSCANCELED:
                orderStatus = orderStatuses[5]; //已取消
                break;
            case OrderStatusHelper.ORDER_STATUS_SYS_CANCELED:
                orderStatus = orderStatuses[5]; //已取消
                break;
            case OrderStatusHelper.ORDER_STATUS_EXPIRED:
                orderStatus = orderStatuses[6]; //已过期
                break;
            case OrderStatusHelper.ORDER_STATUS_RETURNED:
                orderStatus = orderStatuses[7]; //已退货
                break;
            // For example, status "70" selects orderStatuses[8], the ninth and last entry this
            // method uses.
            case OrderStatusHelper.ORDER_STATUS_PAID:
                orderStatus = orderStatuses[8]; //已付款
                break;
            default:
                break;
        }

        return orderStatus;
    }
}
