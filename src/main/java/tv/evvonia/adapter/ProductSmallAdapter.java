/*
 * Supplies a Gallery with one small circular image per product. Each cell is an ImageView built in
 * code and reused when the Gallery offers it back. Its picture is loaded by xUtils from the
 * product's image URL, with a fixed background drawable shown on failure.
 */
package tv.evvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.ProductBean;

/**
 * Small circular product thumbnails of the strip in view_product_list; no products until setList.
 */
public class ProductSmallAdapter extends BaseAdapter {
    private Context context;
    private List<ProductBean> list;

    public ProductSmallAdapter(Context _context) {
        context = _context;
    }

    /** Only swaps the list (null means none); the caller notifies. */
    public void setList(List<ProductBean> _list) {
        list = _list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        // A recycled view is reused as it stands, so the background, padding, size and image below
        // are set again on every call, not only on creation.
        ImageView img = convertView == null ? new ImageView(context) : (ImageView) convertView;
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.good_small_background)
                .setUseMemCache(true)
                .setCircular(true)
                .setIgnoreGif(false)
                .build();
        img.setBackgroundResource(R.drawable.good_small_background);
        img.setPadding(2, 2, 2, 2);
        // Gallery.LayoutParams sizes are in pixels, so each cell is 50 by 50 px whatever the
        // screen density.
        img.setLayoutParams(new Gallery.LayoutParams(50, 50));
        // bind loads the image asynchronously into this view; setting the background first means
        // the cell already shows the placeholder shape while it loads.
        x.image().bind(img, list.get(position).getImage(), imageOptions);
        return img;
    }
}
