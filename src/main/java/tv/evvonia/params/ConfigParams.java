/*
 * Request for the config path; the BaseParams constructor adds the shared Cookie, X-API-MINOR and
 * User-Agent headers.
 */
package tv.evvonia.params;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "https://api.liveapp.example/v1",
        path = "config")
public class ConfigParams extends BaseParams {
  public ConfigParams(Context mContext) {
    super(mContext);
  }
}
