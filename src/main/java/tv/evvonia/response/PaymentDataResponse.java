package tv.evvonia.response;

/**
 * 支付、充值. No present code reads its data.
 */
public class PaymentDataResponse extends BaseResponse {
}
