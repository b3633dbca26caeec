/*
 * Request for the address/delete path; address_id names the address to delete, and the shared
 * BaseParams headers are added.
 */
package tv.evvonia.params.address;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "address/delete")
public class AddressDeleteParams extends BaseParams{
  public String address_id;
  public AddressDeleteParams(Context mContext) {
    super(mContext);
  }
}
