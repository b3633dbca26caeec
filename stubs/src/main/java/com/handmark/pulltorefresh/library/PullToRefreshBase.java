// Stands in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase): a layout around a
// refreshable view; a drag down from its top asks for a refresh, a drag up from its end asks for more.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mReadyForPullStart;
    private boolean mReadyForPullEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** True when the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows (true) or hides the refreshing indicator. */
    protected abstract void onRefreshing(boolean refreshing);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        onRefreshing(false);
    }

    /** Watches whole gestures without taking them: the refreshable view scrolls as usual. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mReadyForPullStart = isReadyForPullStart();
                mReadyForPullEnd = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = ev.getY() - mDownY;
                float threshold = 48 * getResources().getDisplayMetrics().density;
                if (pulled > threshold && mReadyForPullStart) {
                    pull(true);
                } else if (-pulled > threshold && mReadyForPullEnd) {
                    pull(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void pull(boolean fromStart) {
        if (mRefreshing || mOnRefreshListener2 == null) {
            return;
        }
        mRefreshing = true;
        onRefreshing(true);
        if (fromStart) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
