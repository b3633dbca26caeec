package tv.evvonia.widget;

/**
 * WheelView适配器
 */
public interface WheelAdapter {
	
	/**
	 * 获取Item的数量
	 * 
	 * @return 返回数量
	 */
	public int getItemsCount();

	/**
	 * 获取索引处的Item
	 */
	public String getItem(int index);
    /**
	 * 获取Item的最大长度
	 * 
	 * @return 返回长度
	 */
	public int getMaximumLength();
}
