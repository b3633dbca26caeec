/*
 * Shows each product as a small round thumbnail, loaded through xUtils, in a list or grid.
 */
package tv.evvonia.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.ProductBean;

public class GoodSmallImageAdapter extends BaseAdapter {

    private Context context;
    List<ProductBean> list;

    public GoodSmallImageAdapter(Context _context, List<ProductBean> _list) {
        list = _list;
        context = _context;
    }

    /**
     * Appends to the shared list; the view shows the new item once the adapter is notified.
     */
    public void addGoodItem(ProductBean productBean) {
        list.add(productBean);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is made on every call; convertView is not reused.
        ImageView img = new ImageView(context);

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.good_small_background)
                .setUseMemCache(true)
                .setCircular(true)
                .setIgnoreGif(false)
                .build();
        img.setBackgroundResource(R.drawable.good_small_background);
        img.setPadding(2, 2, 2, 2);
        // Fixed 50 by 50 size with 2 padding, both in pixels; the background drawable frames the
        // circular image.
        img.setLayoutParams(new AbsListView.LayoutParams(50, 50));

        ProductBean productBean = list.get(position);
        x.image().bind(img, productBean.getImage(), imageOptions);
        return img;
    }


}
