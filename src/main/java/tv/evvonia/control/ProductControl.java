/*
 * Sends product requests for a live session to the server: adding, listing, taking off sale and
 * editing. Each method builds a fresh XHttpUtils and a ResponseEvent carrying the control's target
 * and a type string, fills a params object created from mContext, then hands params, response
 * class and event to post. Adding and editing share ProductDataResponse and differ only in the
 * event type, so the type string is what separates their results. The methods share no state
 * beyond the inherited context and target, so they can be called in any order.
 */
package tv.evvonia.control;

import android.content.Context;

import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.params.product.ProductLiveParams;
import tv.evvonia.params.product.ProductNewParams;
import tv.evvonia.params.product.ProductSoldoutParams;
import tv.evvonia.params.product.ProductUpdateParams;
import tv.evvonia.response.ProductDataResponse;
import tv.evvonia.response.ProductListDataResponse;
import tv.evvonia.utils.MathUtil;
import tv.evvonia.utils.XHttpUtils;

public class ProductControl extends BaseControl {

    public ProductControl(Context context) {
        super(context);
    }

    /**
     * @param name          商品名称
     * @param price         价格
     * @param quantity      数量
     * @param bitmap        图片
     * @param liveid        直播ID
     */
    public void addProduct(String name,float price,int quantity,byte[] bitmap,String liveid){
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<ProductDataResponse> event = new ResponseEvent<>();
        event.setTarget(target);
        event.setType("product_add");
        ProductNewParams p = new ProductNewParams(mContext);
        p.name = name;
        // The price goes out as whole hundredths in a string, so 12.5 becomes "1250".
        p.price = ""+MathUtil.convertMoneyFromYuanToFen(price);
        // Quantity is also sent as its decimal string, so 3 becomes "3".
        p.quantity = ""+quantity;
        p.liveid = liveid;
        // The image bytes are attached as given; this method does no resizing or checks on them.
        p.setProductImage(bitmap);
        // This call passes mContext as a fourth argument, unlike getProductList, so adding goes
        // through the context-taking variant of post.
        http.post(p,ProductDataResponse.class,event,mContext);
    }


    /**
     * 获取直播商品列表
     */
    public void getProductList(String liveid) {
        XHttpUtils http = new XHttpUtils();
        ResponseEvent<ProductListDataResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("product_list");
        ProductLiveParams p = new ProductLiveParams(mContext);
        p.liveid = liveid;
        // The list request uses the three-argument post, without a context.
        http.post(p, ProductListDataResponse.class, event);
    }



    /**
     * 下架处理
     */
    public void soldoutProduct(String liveId, String pid, boolean isLoading) {
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<ProductDataResponse> event = new ResponseEvent<>();
        event.setTarget(this.target);
        event.setType("product_soldout");
        ProductSoldoutParams p = new ProductSoldoutParams(mContext);
        p.setLiveid(liveId);
        p.setPid(pid);
        // isLoading picks the overload: true adds mContext as a fourth argument, false sends the
        // same request without it.
        if (isLoading) http.post(p, ProductDataResponse.class, event,mContext);
        else http.post(p, ProductDataResponse.class, event);
    }
    /**
     * @param name          商品名称
     * @param price         价格
     * @param quantity      数量
     * @param bitmap        图片
     * @param liveid        直播ID
     */
    public void modifyProduct(String name,float price,int quantity,byte[] bitmap,String liveid,String pid){
        XHttpUtils           http  = new XHttpUtils();
        ResponseEvent<ProductDataResponse> event = new ResponseEvent<>();
        event.setTarget(target);
        event.setType("product_modify");
        ProductUpdateParams p = new ProductUpdateParams(mContext);
        p.setName(name);
        // The price is converted the same way as in addProduct, so the server receives hundredths
        // here too.
        p.setPrice(""+MathUtil.convertMoneyFromYuanToFen(price));
        p.setQuantity(""+quantity);
        p.setLiveid(liveid);
        p.setProductImage(bitmap);
        // pid names the product being changed; the other fields carry its new values.
        p.setPid(pid);
        http.post(p,ProductDataResponse.class,event,mContext);
    }

}
