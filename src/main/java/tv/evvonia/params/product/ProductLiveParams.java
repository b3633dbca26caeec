/*
 * Request parameters for the prod/live endpoint, carrying liveid as the only field; the Context
 * passes straight to BaseParams.
 */
package tv.evvonia.params.product;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "prod/live")
public class ProductLiveParams extends BaseParams{
    public String liveid;

    public ProductLiveParams(Context mContext) {
        super(mContext);
    }
}
