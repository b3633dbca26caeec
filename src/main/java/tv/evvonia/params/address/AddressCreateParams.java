/*
 * Request for the address/create path; its public fields hold the receiver, phone, postal code,
 * address text, and the province, city, county and county code of a new address.
 */
package tv.evvonia.params.address;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "address/create")
public class AddressCreateParams extends BaseParams {
  public String receiver;
    public String phone;
    public String postal_code;
    public String address;
    public String province;
    public String city;
    public String county;
    public String county_code;

  public AddressCreateParams(Context mContext) {
    super(mContext);
  }
}
