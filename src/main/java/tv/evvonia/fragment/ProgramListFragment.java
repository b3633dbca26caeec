package tv.evvonia.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tv.application.XpaiApplication;
import tv.evvonia.R;
import tv.evvonia.activity.SearchActivity;
import tv.evvonia.busevent.IndexListSlideEvent;
import tv.evvonia.busevent.MainBottomIsVisibleEvent;
import tv.evvonia.busevent.UnReadEvent;
import tv.evvonia.im.activity.RecentListActivity;

@ContentView(R.layout.program_list_activity)
public class ProgramListFragment extends BaseFragment {

    private static final String TAG = "ProgramListFragment";
    private ArrayList<BaseFragment> pageList = new ArrayList<>();
    @ViewInject(R.id.tabs)
    private TabLayout mTabLayout;
    private MainPagerFragment mMainPagerFragment;
    private FriendsLivePagerFragment mFriendsLivePagerFragment;
    @ViewInject(R.id.program_list_tobar)
    private RelativeLayout programListTobar;
    @ViewInject(R.id.recent_unread_num)
    private TextView unReadCount;
    private List<String> mTitleList = new ArrayList<>(); //页卡标题集合
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        init();
        return view;
    }

    private void init() {
        showUnreadCount(XpaiApplication.unreadCount);
        mTitleList.add("推荐");
        mTitleList.add("关注");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0))); // 添加tab选项卡
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1))); // 添加tab选项卡
        mMainPagerFragment = new MainPagerFragment();
        mFriendsLivePagerFragment = new FriendsLivePagerFragment();
        fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.vp_view,mMainPagerFragment);
        transaction.commit();
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getText() == "关注") {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.vp_view,mFriendsLivePagerFragment);
                    transaction.commit();
                } else {
                    transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.vp_view,mMainPagerFragment);
                    transaction.commit();
                }
                IndexListSlideEvent indexListSlideEvent = new IndexListSlideEvent();
                MainBottomIsVisibleEvent mainEvent = new MainBottomIsVisibleEvent();
                indexListSlideEvent.setType("action_index_toolbar_show");
                mainEvent.setType("action_index_toolbar_show");
                EventBus.getDefault().post(indexListSlideEvent);
                EventBus.getDefault().post(mainEvent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Event({R.id.search, R.id.msg})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.msg:
                startActivity(new Intent(mActivity, RecentListActivity.class));
                break;
        }
    }

    public void onEvent(UnReadEvent event){
        showUnreadCount(event.getCount());
    }
    private void showUnreadCount(int count) {
        if (count > 0) {
            unReadCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                unReadCount.setText("99+");
            } else {
                unReadCount.setText(count + "");
            }
        } else {
            unReadCount.setVisibility(View.GONE);
        }
    }
    public void onEvent(IndexListSlideEvent event){
        switch (event.getType()){
            case "action_index_toolbar_show":
                ObjectAnimator animator = ObjectAnimator.ofFloat(programListTobar, "translationY", programListTobar.getTranslationY(), 0);
                animator.setDuration(100);
                animator.start();
                animator.setInterpolator(AnimationUtils.loadInterpolator(mActivity, android.R.interpolator.linear));
                break;
            case "action_index_toolbar_hiden":
                break;
        }
    }
}
