/*
 * Response whose data payload is one AddressBean, stored and returned as is.
 */
package tv.evvonia.response;

import tv.evvonia.bean.AddressBean;

public class AddressDataResponse extends BaseResponse{


    private AddressBean data;

    public AddressBean getData() {
        return data;
    }

    public void setData(AddressBean data) {
        this.data = data;
    }
}
