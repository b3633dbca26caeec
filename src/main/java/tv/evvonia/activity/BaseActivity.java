package tv.evvonia.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

import tv.application.ActivityHelper;
import tv.evvonia.busevent.ResponseEvent;

/**
 * Base of the app's screens: each one is recorded in ActivityHelper (so it can be finished with the
 * rest) and receives EventBus events while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().recordActivity(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Replies of the controls go to every subscriber; a screen overrides this and handles those
     * whose target it is.
     */
    public void onEvent(ResponseEvent event) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
