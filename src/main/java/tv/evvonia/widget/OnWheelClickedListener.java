package tv.evvonia.widget;

/**
 * WheelView点击监听器接口
 */
public interface OnWheelClickedListener {
    /**
     * 点击回调接口
     * @param wheel 点击的WheelView
     * @param itemIndex WheelView中的Item索引
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
