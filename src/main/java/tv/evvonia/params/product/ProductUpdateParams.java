/*
 * Request parameters for changing a product: the product id, the live id and the new name, price
 * and quantity go as text fields, and an image may be added as a file part.
 */
package tv.evvonia.params.product;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

/**
 * Changes a product of a live; the price is in fen, the image goes as in ProductNewParams.
 */
@HttpRequest(host = "https://api.liveshop.example/v1", path = "prod/update")
public class ProductUpdateParams extends BaseParams {

    public ProductUpdateParams(Context mContext) {
        super(mContext);
    }

    private String pid;
    private String name;
    /**
     * Price and quantity are strings, so the caller formats the numbers itself.
     */
    private String price;
    private String quantity;
    private String liveid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setProductImage(byte[] bytes) {
        // The request is switched to multipart before the image part is added, so that the bytes
        // go up as a file.
        setMultipart(true);
        // The part always carries the type image/jpeg and the file name g.jpg, whatever format the
        // bytes are in.
        addBodyParameter("image", bytes, "image/jpeg", "g.jpg");
    }
}
