/*
 * Carries an int count, which stays zero until setCount is called.
 */
package tv.evvonia.busevent;

public class UnReadEvent extends BaseEvent {
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
