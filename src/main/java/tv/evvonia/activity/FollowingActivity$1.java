package tv.evvonia.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FollowingActivity$1 implements View.OnClickListener {
    final FollowingActivity activity;

    FollowingActivity$1(FollowingActivity followingActivity) {
        this.activity = followingActivity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Opens SearchActivity with no extras. The trace enter and exit calls must bracket every
        // path through onClick.
        this.activity.startActivity(new Intent(this.activity, SearchActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
