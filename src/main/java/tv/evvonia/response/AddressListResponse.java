package tv.evvonia.response;

/**
 * 地址列表. No present code reads its fields.
 */
public class AddressListResponse {
}
