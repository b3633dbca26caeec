/*
 * Pages the guide in a ViewPager whose adapter receives the done listener. Tapping the start
 * button sets "show" to true in the "guide" preferences and finishes the screen. onDestroy calls
 * the adapter's destory before the base class cleanup.
 */
package tv.evvonia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import tv.evvonia.R;
import tv.evvonia.guide.GuideFragmentAdapter;

/**
 * First-run guide, shown over the main screen: its pages end with a start button
 * (GuideDoneListener) that records the guide as seen and closes it.
 */
public class UserGuideActivity extends BaseActivity {
    private GuideFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        // The listener is created here and handed to the adapter; this screen never sets it on a
        // view itself.
        adapter = new GuideFragmentAdapter(getSupportFragmentManager(), new GuideDoneListener(this));
        ((ViewPager) findViewById(R.id.guide_pager)).setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        adapter.destory();
        super.onDestroy();
    }

    static class GuideDoneListener implements View.OnClickListener {
        final UserGuideActivity activity;

        GuideDoneListener(UserGuideActivity userGuideActivity) {
            this.activity = userGuideActivity;
        }

        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // commit writes synchronously, so the flag is stored before the screen finishes.
            this.activity.getSharedPreferences("guide", MODE_PRIVATE).edit().putBoolean("show", true).commit();
            this.activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
