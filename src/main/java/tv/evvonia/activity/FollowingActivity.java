/*
 * Shows either the followed users or the followers in one list. The isFans extra picks which, once
 * in onCreate, and it also picks the title. RelControl is built once and queried in onResume, so
 * the list reloads every time the screen comes back, for example from a homepage opened from a
 * row. Its reply comes back as a ResponseEvent, and only a "rel_follow_list" reply aimed at this
 * screen replaces the adapter's data. The search button opens SearchActivity.
 */
package tv.evvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import tv.evvonia.R;
import tv.evvonia.adapter.FollowingAdapter;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.RelControl;
import tv.evvonia.response.UserListDataResponse;

/**
 * 我的关注, or 我的粉丝 with the extra "isFans": the users, loaded each time the screen shows (a homepage
 * opened from a row may change them).
 */
public class FollowingActivity extends BaseActivity {
    private boolean isFans;
    private RelControl relControl;
    private FollowingAdapter followingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following);
        isFans = getIntent().getBooleanExtra("isFans", false);
        ((TextView) findViewById(R.id.following_title)).setText(isFans ? R.string.main_my_fans : R.string.main_my_following);
        findViewById(R.id.btn_search).setOnClickListener(new SearchOpener(this));
        followingAdapter = new FollowingAdapter(this);
        ((ListView) findViewById(R.id.following_list)).setAdapter(followingAdapter);
        relControl = new RelControl(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onEvent handles only the "rel_follow_list" reply, whichever of the two requests was made
        // here.
        if (isFans) {
            relControl.getFollowers();
        } else {
            relControl.getFollowing();
        }
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // The target check skips replies meant for other screens, since every subscriber gets each
        // ResponseEvent.
        if (event.getTarget() == this && "rel_follow_list".equals(event.getType())) {
            followingAdapter.setList(((UserListDataResponse) event.getContent()).getData());
            followingAdapter.notifyDataSetChanged();
        }
    }

    static class SearchOpener implements View.OnClickListener {
        final FollowingActivity activity;

        SearchOpener(FollowingActivity followingActivity) {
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
}
