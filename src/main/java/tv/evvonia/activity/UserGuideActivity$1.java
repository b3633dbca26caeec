package tv.evvonia.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class UserGuideActivity$1 implements View.OnClickListener {
    final UserGuideActivity activity;

    UserGuideActivity$1(UserGuideActivity userGuideActivity) {
        this.activity = userGuideActivity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Saves guide/show=true synchronously with commit() before finishing, so the flag is
        // stored when the screen closes.
        this.activity.getSharedPreferences("guide", 0).edit().putBoolean("show", true).commit();
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
