/*
 * Response whose data is a list of ProductStatistics entries; the getter hands back the stored
 * list itself, or null if unset.
 */
package tv.evvonia.response;

import java.util.ArrayList;

import tv.evvonia.bean.ProductStatistics;

public class ProductStatisticsResponse extends BaseResponse{

    private ArrayList<ProductStatistics> data;

    public ArrayList<ProductStatistics> getData() {
        return data;
    }

    public void setData(ArrayList<ProductStatistics> data) {
        this.data = data;
    }

}
