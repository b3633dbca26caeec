/*
 * Reply whose data holds a single ProductBean, next to the inherited code.
 */
package tv.evvonia.response;

import tv.evvonia.bean.ProductBean;

public class ProductDataResponse extends BaseResponse {
    private ProductBean data;

    public ProductBean getData() {
        return data;
    }

    public void setData(ProductBean data) {
        this.data = data;
    }
}
