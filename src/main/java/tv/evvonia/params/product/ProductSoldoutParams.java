/*
 * Request parameters that take one product of one live off sale, named by the live id and the
 * product id.
 */
package tv.evvonia.params.product;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

/**
 * Takes a product of a live off sale.
 */
@HttpRequest(host = "https://api.liveshop.example/v1", path = "prod/soldout")
public class ProductSoldoutParams extends BaseParams {

    public ProductSoldoutParams(Context mContext) {
        super(mContext);
    }

    /**
     * Both ids are plain strings, and each stays null unless it is set.
     */
    private String liveid;
    private String pid;

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
