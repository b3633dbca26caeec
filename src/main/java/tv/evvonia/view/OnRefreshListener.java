/*
 * Declares two no-argument callbacks; the holder of an implementation decides when each runs.
 */
package tv.evvonia.view;

/**
 * 描述：下拉刷新控件的监听
 */
public interface OnRefreshListener {

	public void onDownPullRefresh();

	public void onLoadingMore();
}
