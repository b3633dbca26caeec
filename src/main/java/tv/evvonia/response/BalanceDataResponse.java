package tv.evvonia.response;

/**
 * 余额. No present code reads its data.
 */
public class BalanceDataResponse extends BaseResponse {
}
