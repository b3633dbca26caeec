package tv.evvonia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import tv.evvonia.R;
import tv.evvonia.guide.GuideFragmentAdapter;

/**
 * First-run guide, shown over the main screen: its pages end with a start button
 * (UserGuideActivity$1) that records the guide as seen and closes it.
 */
public class UserGuideActivity extends BaseActivity {
    private GuideFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        adapter = new GuideFragmentAdapter(getSupportFragmentManager(), new UserGuideActivity$1(this));
        ((ViewPager) findViewById(R.id.guide_pager)).setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        adapter.destory();
        super.onDestroy();
    }
}
