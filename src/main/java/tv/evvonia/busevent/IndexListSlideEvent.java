/*
 * Holds a single float value through a plain getter and setter pair.
 */
package tv.evvonia.busevent;

/*
列表滑动时发出的广播，携带新的Y方向偏移
 */
public class IndexListSlideEvent extends BaseEvent {
    /**
     * Stays 0f until setNewTransY is called.
     */
    private float newTransY;

    public float getNewTransY() {
        return newTransY;
    }

    public void setNewTransY(float newTransY) {
        this.newTransY = newTransY;
    }

}
