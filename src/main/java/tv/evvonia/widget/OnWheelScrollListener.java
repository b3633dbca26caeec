package tv.evvonia.widget;

/**
 * WheelView滚动监听器接口
 */
public interface OnWheelScrollListener {
	
	/**
	 * 开始滚动的回调接口
	 *
	 * @param wheel 当前WheelView
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 结束滚动的回调接口
	 * 
	 * @param wheel 当前WheelView
	 */
	void onScrollingFinished(WheelView wheel);
}
