/*
 * Reply listing products; data stays null until it is set, so a reply without a list gives null,
 * not an empty list.
 */
package tv.evvonia.response;

import java.util.ArrayList;

import tv.evvonia.bean.ProductBean;

public class ProductListDataResponse extends BaseResponse {
    private ArrayList<ProductBean> data;

    public ArrayList<ProductBean> getData() {
        return data;
    }

    public void setData(ArrayList<ProductBean> data) {
        this.data = data;
    }
}
