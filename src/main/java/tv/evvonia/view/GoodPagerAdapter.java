/*
 * Feeds product pages to a ViewPager. setList builds one page per product up front and stores it
 * under its index in mListViews. instantiateItem only fetches that page, adjusts it for
 * positionType and adds it to the pager, so setList must run before pages are requested.
 * positionType picks the variant: 0 shows an index price and a styled name, 1 shows the
 * add-to-cart button and stock, and 2 hides the button. Tapping a page posts a BigProductEvent
 * with its position.
 */
package tv.evvonia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.busevent.BigProductEvent;

public class GoodPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Prepared page views keyed by list index; each setList overwrites the entries.
     */
    private Map<Integer, View> mListViews = new HashMap<>();
    private List<ProductBean> mList;
    private int positionType = 0;
    /**
     * Holds the product prepared most recently.
     */
    ProductBean productBean;
    private String liveId ;

    public GoodPagerAdapter(Context _context, int _positionType) {
        context = _context;
        this.positionType = _positionType;
    }
    public void setLiveId(String _liveId)
    {
        this.liveId = _liveId;
    }

    /**
     * Removes the page stored for this position, which is the view instantiateItem added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(mListViews.get(position));
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mListViews.get(position);
        TextView btnAddCart = (TextView) view.findViewById(R.id.btn_add_cart);

        // Any positionType other than 1 or 2 gets the white background.
        switch (positionType) {
            case 1:
                btnAddCart.setVisibility(View.VISIBLE);
                break;
            case 2:
                btnAddCart.setVisibility(View.GONE);
                break;
            default:
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.itemlayout);
                relativeLayout.setBackgroundResource(R.drawable.product_list_white_back);
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                BigProductEvent bigProductEvent = new BigProductEvent();
                bigProductEvent.setPosition(position);
                EventBus.getDefault().post(bigProductEvent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setList(List<ProductBean> _list) {
        // A null list is ignored and the previous pages stay.
        if (_list != null) {
            mList = _list;

            if (mListViews != null ) {
                // Trims surplus pages from the end when the new list is shorter. Example: 5 stored
                // pages and 3 products give del 2, removing keys 4 and then 3; keys 0 to 2 are
                // rebuilt below.
                int del = mListViews.size() - mList.size();
                if( del > 0) {
                    for (int j = 0; j < del; j++) {
                        mListViews.remove(mListViews.size() - 1);
                    }
                }
            }
            for (int i = 0; i < _list.size(); i++) {

                prepareView(_list, i);
            }
        }
    }

    private View prepareView(List<ProductBean> _list, final int i) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.good_list_item, null);
        TextView goodName = (TextView) convertView.findViewById(R.id.good_name);
        ImageView goodImage = (ImageView) convertView.findViewById(R.id.good_image);
        TextView priceView = (TextView) convertView.findViewById(R.id.price_val);
        TextView stockView = (TextView) convertView.findViewById(R.id.stock);
        TextView priceLable = (TextView) convertView.findViewById(R.id.price_lable);


        productBean = _list.get(i);

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setFailureDrawableId(R.drawable.good_background)
                .setUseMemCache(true)
                .setCircular(false)
                .setIgnoreGif(false)
                .build();
        x.image().bind(goodImage, productBean.getImage(), imageOptions);


        goodName.setText(productBean.getName());

        // Price strings hold hundredths: "1250" shows as ¥ 12.5. Only the product's first item is
        // read.
        priceView.setText("¥ " + Float.parseFloat(productBean.getItems().get(0).getPrice()) / 100);


        switch (positionType) {
            case 0:
                priceLable.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                TextView indexPriceView = (TextView) convertView.findViewById(R.id.index_price);
                indexPriceView.setVisibility(View.VISIBLE);
                // This variant parses the same price as an integer and divides by 100.0, so "1250"
                // also reads 12.5.
                indexPriceView.setText("¥ " + Integer.parseInt(productBean.getItems().get(0).getPrice()) / 100.0F);
                ColorStateList csl = context.getResources().getColorStateList(R.color.optimised_text_color);
                goodName.setTextColor(csl);
                break;
            case 1:
                // Shows the first item's on-hand inventory.
                stockView.setText("仅剩 " + productBean.getItems().get(0).getInventory_onhand() + "件");
                break;
            default:
                break;
        }
        // Stored under its index so instantiateItem and destroyItem find it by position.
        mListViews.put(i, convertView);

        return convertView;
    }


}
