/*
 * Request for the address/list path with no fields of its own, only the shared BaseParams headers.
 */
package tv.evvonia.params.address;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "address/list")
public class AddressListParams extends BaseParams {

  public AddressListParams(Context mContext) {
    super(mContext);
  }
}
