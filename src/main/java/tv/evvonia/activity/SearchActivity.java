/*
 * Searches users by nickname and opens a chosen user's homepage. SearchView submissions go through
 * NickSearchListener to FindControl.findNick. The "find_user_list" answer replaces mUserList and
 * the adapter's list. UserRowClickListener reads the uid and nickname of a clicked row from
 * mUserList and starts PerHomepageActivity.
 */
package tv.evvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.adapter.FollowingAdapter;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.FindControl;
import tv.evvonia.response.UserListDataResponse;
import tv.evvonia.view.SearchView;

/**
 * 搜索用户: the users whose nickname holds the query; a row opens the user's homepage. The list's one
 * header is the pull-to-refresh view's own.
 */
public class SearchActivity extends BaseActivity {
    FindControl findControl;
    /**
     * Each answer replaces this list. The click listener reads rows from it, so it has to match
     * what the adapter shows.
     */
    ArrayList<UserInfoBean> mUserList = new ArrayList<>();
    private FollowingAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findControl = new FindControl(this);
        ((SearchView) findViewById(R.id.search_view)).setSearchViewListener(new NickSearchListener(this));
        userAdapter = new FollowingAdapter(this);
        // Search rows show no follow button.
        userAdapter.setIsShowFollow(false);
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.search_list);
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(new UserRowClickListener(this));
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() == this && "find_user_list".equals(event.getType())) {
            // A new result replaces the previous one rather than adding to it.
            mUserList = ((UserListDataResponse) event.getContent()).getData();
            userAdapter.setList(mUserList);
            userAdapter.notifyDataSetChanged();
        }
    }

    static class NickSearchListener implements SearchView.SearchViewListener {
        final SearchActivity activity;

        NickSearchListener(SearchActivity searchActivity) {
            this.activity = searchActivity;
        }

        public void onRefreshAutoComplete(String text) {
        }

        /**
         * Every submitted query goes straight to findNick, and autocomplete refreshes are ignored.
         */
        public void onSearch(String query) {
            this.activity.findControl.findNick(query);
        }
    }

    static class UserRowClickListener implements AdapterView.OnItemClickListener {
        final SearchActivity activity;

        UserRowClickListener(SearchActivity searchActivity) {
            this.activity = searchActivity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The enter and exit calls wrap the click handling for the NBSEventTraceEngine trace.
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            Intent intent = new Intent(this.activity, PerHomepageActivity.class);
            // Position maps to mUserList entry position - 1, so position 0 has no user entry. The uid and
            // nickname go to the profile screen.
            intent.putExtra("uid", this.activity.mUserList.get(position - 1).getUid());
            // For example, tapping position 1 opens mUserList entry 0.
            intent.putExtra("user_nickname", this.activity.mUserList.get(position - 1).getNickname());
            this.activity.startActivity(intent);
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
