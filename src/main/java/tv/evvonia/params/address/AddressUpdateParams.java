/*
 * Request for the address/update path; it holds the same public address fields as
 * AddressCreateParams plus address_id, all set by callers, with the shared BaseParams headers.
 */
package tv.evvonia.params.address;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "address/update")
public class AddressUpdateParams extends BaseParams {

    public String receiver;
    public String phone;
    public String postal_code;
    public String address;
    public String province;
    public String city;
    public String county;
    public String county_code;
    public String address_id;

  public AddressUpdateParams(Context mContext) {
    super(mContext);
  }
}
