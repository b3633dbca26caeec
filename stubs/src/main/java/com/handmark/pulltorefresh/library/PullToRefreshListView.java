// Stands in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshListView): a ListView whose
// first header row is the refresh indicator, so the list's own rows start at position 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private TextView mLoadingView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // A fixed label that appears only once refreshing starts, unlike the library's indicator,
        // which follows the drag and changes its text.
        mLoadingView = new TextView(context);
        mLoadingView.setGravity(Gravity.CENTER);
        mLoadingView.setPadding(0, 24, 0, 24);
        mLoadingView.setText("正在刷新…");
        mLoadingView.setVisibility(View.GONE);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(mLoadingView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(frame, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        View first = listView.getChildAt(0);
        return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int count = listView.getChildCount();
        View last = listView.getChildAt(count - 1);
        return last == null || (listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
    }

    /**
     * The header label is shown for pull-up refreshes too, unlike the library, which shows its
     * footer indicator when refreshing from the end.
     */
    @Override
    protected void onRefreshing(boolean refreshing) {
        mLoadingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
