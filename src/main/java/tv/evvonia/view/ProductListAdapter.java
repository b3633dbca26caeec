/*
 * Shows a simple product list with a name and rounded image on each row, and an add-to-cart button
 * made visible when isWatch is set. setList must be called before the adapter is queried, since
 * getCount reads the list directly. Images load through xUtils.
 */
package tv.evvonia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.ProductBean;

public class ProductListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * When false, the add-to-cart button keeps whatever visibility the row layout gives it.
     */
    private boolean isWatch = false;

    public ProductListAdapter(Context _context) {
        this.mContext = _context;
    }

    public void setIsWatch(boolean isWatch) {
        this.isWatch = isWatch;
    }

    private List<ProductBean> list;

    public void setList(List<ProductBean> _list) {
        this.list = _list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductBean mProductBean = this.list.get(position);
        // convertView is ignored; each call inflates a fresh row, so no state carries over from a
        // recycled view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.good_list_item, null);
        Button btnAddCart = (Button) view.findViewById(R.id.btn_add_cart);

        if (isWatch)
            btnAddCart.setVisibility(View.VISIBLE);
        TextView goodName = (TextView) view.findViewById(R.id.good_name);
        ImageView goodImage = (ImageView) view.findViewById(R.id.good_image);

        // Corners are rounded by 5 dp converted to pixels; on a load failure good_background is
        // shown, and the memory cache is used.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setFailureDrawableId(R.drawable.good_background)
                .setUseMemCache(true)
                .setCircular(false)
                .setIgnoreGif(false)
                .build();

        x.image().bind(goodImage, mProductBean.getImage(), imageOptions);
        goodName.setText(mProductBean.getName());
        return view;
    }

}
