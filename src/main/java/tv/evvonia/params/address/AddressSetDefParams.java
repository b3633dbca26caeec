/*
 * Request for the address/set_def path; address_id is the one field it adds to the shared
 * BaseParams headers.
 */
package tv.evvonia.params.address;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "address/set_def")
public class AddressSetDefParams extends BaseParams {
  public String address_id;
  public AddressSetDefParams(Context mContext) {
    super(mContext);
  }
}
