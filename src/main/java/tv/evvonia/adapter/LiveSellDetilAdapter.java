/*
 * Pages a ViewPager over a fixed list of views that the caller builds beforehand. Each page is
 * added to the container when it is shown and removed when it is paged away, and the View object
 * itself serves as the page key.
 */
package tv.evvonia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The pages of the sales figures (orders, products), each a view made once.
 */
public class LiveSellDetilAdapter extends PagerAdapter {
    private ArrayList<View> views;

    public LiveSellDetilAdapter(ArrayList<View> views, Context context) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view can be added again only because destroyItem removed it first; a view
        // that still has a parent would make addView throw.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
