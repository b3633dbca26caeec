/*
 * Builds the pages of an image ad banner from a list of ads. Each page is a new ImageView that
 * loads the ad's image and, when tapped, follows the ad's link through SchemeUtil. The view itself
 * is the page key, so adding and removing pages is a matter of view identity.
 */
package tv.evvonia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import tv.evvonia.R;
import tv.evvonia.bean.AdBean;
import tv.evvonia.utils.SchemeUtil;

/**
 * The pages of the ad banner (SlideShowView): one image per ad; a tap follows the ad's link.
 */
public class AdAdapter extends PagerAdapter {
    private Context context;
    private List<AdBean> list;

    public AdAdapter(Context context, List<AdBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Read live from the list passed in, so the caller's changes to it are counted.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdBean adBean = list.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The defaultpic drawable shows if the image fails to load.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.defaultpic)
                .setUseMemCache(true)
                .setCrop(true)
                .build();
        x.image().bind(imageView, adBean.getImage(), imageOptions);
        // The tap uses the AdBean captured for this position.
        imageView.setOnClickListener(v -> SchemeUtil.jump(context, adBean.getLink()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((View) object);
    }
}
