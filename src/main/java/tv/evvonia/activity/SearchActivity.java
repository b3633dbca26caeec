package tv.evvonia.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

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
    ArrayList<UserInfoBean> mUserList = new ArrayList<>();
    private FollowingAdapter userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findControl = new FindControl(this);
        ((SearchView) findViewById(R.id.search_view)).setSearchViewListener(new SearchActivity$1(this));
        userAdapter = new FollowingAdapter(this);
        userAdapter.setIsShowFollow(false);
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.search_list);
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(new SearchActivity$2(this));
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() == this && "find_user_list".equals(event.getType())) {
            mUserList = ((UserListDataResponse) event.getContent()).getData();
            userAdapter.setList(mUserList);
            userAdapter.notifyDataSetChanged();
        }
    }
}
