package tv.evvonia.response;

import java.util.Map;

/**
 * 支付、充值: what the pay channel needs (for WeChat: appid, partnerid, prepayid, noncestr, timestamp,
 * package, sign).
 */
public class PaymentDataResponse extends BaseResponse {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
