/*
 * Request for the address/get_def path with no fields of its own, only the shared BaseParams
 * headers.
 */
package tv.evvonia.params.address;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "address/get_def")
public class AddressGetDefParams extends BaseParams {

  public AddressGetDefParams(Context mContext) {
    super(mContext);
  }
}
