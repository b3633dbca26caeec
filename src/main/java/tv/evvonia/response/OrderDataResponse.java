/*
 * Order reply; its data has a getter but no setter.
 */
package tv.evvonia.response;

import tv.evvonia.bean.LiveOrderBean;

/**
 * 订单
 */
public class OrderDataResponse extends BaseResponse {
    private LiveOrderBean data;

    public LiveOrderBean getData() {
        return data;
    }
}
