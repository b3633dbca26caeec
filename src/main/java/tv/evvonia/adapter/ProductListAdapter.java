/*
 * Supplies rows for a product list whose look is fixed by the type given to the constructor. Type
 * 0 uses a white background, hides the regular price, shows an index price and gives the name a
 * colour state list. Type 1 shows either the remaining stock with an add-to-cart button or the
 * sold count without it, depending on the user's id status; other types skip both branches. Every
 * type then binds the image, name and price, taking the figures from the first entry of each
 * product's items.
 */
package tv.evvonia.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.UserInfoBean;

public class ProductListAdapter extends BaseAdapter {
    private Context context;
    private List<ProductBean> list;
    /**
     * Fixed at construction, so every row of one adapter takes the same branch and a recycled row
     * never inherits another branch's visibility changes.
     */
    private int type;

    public ProductListAdapter(Context _context, int type) {
        this.context = _context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Takes a raw List, so its elements must be ProductBean or getView fails on the cast.
     */
    public void setList(List list) {
        this.list = list;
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
        ProductBean productBean = list.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with the application instance as context, while the type 0 branch takes its
            // colours from the adapter's context.
            convertView = LayoutInflater.from(XpaiApplication.getInstance()).inflate(R.layout.good_list_item, parent,false);
            holder.productName = (TextView) convertView.findViewById(R.id.good_name);
            holder.productImage = (ImageView) convertView.findViewById(R.id.good_image);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_val);
            holder.stockView = (TextView) convertView.findViewById(R.id.stock);
            holder.priceLable = (TextView) convertView.findViewById(R.id.price_lable);
            holder.itemlayout = (RelativeLayout) convertView.findViewById(R.id.itemlayout);
            holder.indexPriceView = (TextView) convertView.findViewById(R.id.index_price);
            holder.btnAddCart = (TextView) convertView.findViewById(R.id.btn_add_cart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case 0:
                holder.itemlayout.setBackgroundResource(R.drawable.product_list_white_back);
                holder.priceLable.setVisibility(View.GONE);
                holder.priceView.setVisibility(View.GONE);
                holder.indexPriceView.setVisibility(View.VISIBLE);
                // The price must be an integer string here. "1999" becomes 19.99, and "1000"
                // prints as "¥ 10.0" because the float is appended as it is.
                holder.indexPriceView.setText("¥ " + ((float) Integer.parseInt(productBean.getItems().get(0).getPrice()) / (float) 100));
                ColorStateList csl = context.getResources().getColorStateList(R.color.optimised_text_color);
                holder.productName.setTextColor(csl);
                break;

            case 1:
                // An id status other than 1 shows the on-hand count with the cart button; status 1
                // shows the ordered count and hides the button.
                if (UserInfoBean.getInstance().getIdStatus() != 1){
                    holder.stockView.setText("仅剩 " + productBean.getItems().get(0).getInventory_onhand() + "件");
                    holder.btnAddCart.setVisibility(View.VISIBLE);
                }else{
                    holder.stockView.setText("已售 " + productBean.getItems().get(0).getInventory_ordered() + "件");
                    holder.btnAddCart.setVisibility(View.GONE);

                }
                break;

            default:
                break;
        }

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setFailureDrawableId(R.drawable.good_background)
                .setUseMemCache(true)
                .setCircular(false)
                .setIgnoreGif(false)
                .build();
        x.image().bind(holder.productImage, productBean.getImage(), imageOptions);
        holder.productName.setText(productBean.getName());
        // prices are stored in fen
        holder.priceView.setText("¥ " + (Float.parseFloat( productBean.getItems().get(0).getPrice()) / (float) 100));
        return convertView;
    }

    static class ViewHolder {
        public TextView productName;
        public ImageView productImage;
        public TextView priceView;
        public TextView stockView;
        public TextView priceLable;
        public TextView indexPriceView;
        public RelativeLayout itemlayout;
        public TextView btnAddCart;
    }
}
