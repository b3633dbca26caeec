/*
 * Holds one ProductBean reference through a getter and setter.
 */
package tv.evvonia.busevent;

import tv.evvonia.bean.ProductBean;

/*
编辑商品时发出的广播，携带编辑的商品对象
 */
@SuppressWarnings("ALL")
public class ModifyEvent extends BaseEvent {
    /**
     * Null until setProductBean is called, so receivers may see null.
     */
    private ProductBean productBean;

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }
}
