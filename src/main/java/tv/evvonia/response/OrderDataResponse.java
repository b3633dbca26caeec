package tv.evvonia.response;

/**
 * 创建订单. No present code reads its data.
 */
public class OrderDataResponse extends BaseResponse {
}
