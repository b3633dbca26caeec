package tv.evvonia.widget;

/**
 * WheelView发生改变的监听器接口
 */
public interface OnWheelChangedListener {
    /**
     * 发生改变的回调接口
     * 
     * @param wheel
     *            改变的的WheelView
     * @param oldValue
     *            之前的值
     * @param newValue
     *            改变后的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
