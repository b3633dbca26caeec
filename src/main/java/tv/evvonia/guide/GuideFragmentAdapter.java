package tv.evvonia.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.evvonia.R;

public class GuideFragmentAdapter extends FragmentPagerAdapter {

    private int[] resIds = new int[]{R.layout.fragment_guide, R.layout.fragment_guide_action};
    private int[] imgIds = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};
    private List<GuideFragment> fragments = new ArrayList<>();

    public GuideFragmentAdapter(FragmentManager fm, View.OnClickListener listener) {
        super(fm);

        for (int i = 0; i < imgIds.length; i++) {
            if (i == imgIds.length - 1) {
                fragments.add(GuideFragment.newInstance(resIds[1], imgIds[i], listener));
            }
            fragments.add(GuideFragment.newInstance(resIds[0], imgIds[i], listener));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return imgIds.length;
    }

    public void destory() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).destoryView();
        }
    }
}
