package tv.evvonia.busevent;

/*
列表滑动时发出的广播，携带新的Y方向偏移
 */
public class IndexListSlideEvent extends BaseEvent {
    /**
     * Y offset the list has slid to; stays 0 until set.
     */
    private float newTansY;

    public float getNewTansY() {
        return newTansY;
    }

    public void setNewTansY(float newTansY) {
        this.newTansY = newTansY;
    }

}
