package tv.evvonia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import tv.evvonia.adapter.AdAdapter;
import tv.evvonia.bean.AdBean;

/**
 * The ad banner over the home list: the ads' images, one page each, turning to the next every few
 * seconds while the banner is shown.
 */
public class SlideShowView extends FrameLayout {
    private static final long INTERVAL_MS = 4000;
    private ArrayList<AdBean> adList = new ArrayList<>();
    private ViewPager viewPager;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && adList.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adList.size());
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(ArrayList<AdBean> list) {
        adList = list;
    }

    /** Shows the ads given to initData, from the first one. */
    public void initUI(Context context) {
        removeAllViews();
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new AdAdapter(context, adList));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
