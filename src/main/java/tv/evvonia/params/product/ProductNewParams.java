/*
 * Builds a prod/new request from four string fields, optionally adding raw image bytes as a JPEG
 * part.
 */
package tv.evvonia.params.product;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "prod/new")
public class ProductNewParams extends BaseParams{
    public String name;
    public String price;
    public String quantity;
    public String liveid;


    public ProductNewParams(Context mContext) {
        super(mContext);
    }


    public void setProductImage(byte[] bytes) {
        // Multipart must be on so the bytes go as a file part.
        setMultipart(true);
        addBodyParameter("image", bytes, "image/jpeg", "g.jpg");
    }
}
