/*
 * Response wrapping an AddressListResponse as its data, returned as is, possibly null.
 */
package tv.evvonia.response;

public class AddressListDataResponse extends BaseResponse{


    private AddressListResponse data;

    public AddressListResponse getData() {
        return data;
    }

    public void setData(AddressListResponse data) {
        this.data = data;
    }
}
