/*
 * EventBus event carrying raw camera bytes along with the frame's width and height, which a
 * subscriber needs to read the buffer.
 */
package tv.evvonia.busevent;

/*
相机取得一帧或一张照片时发出的广播
 */
public class CameraEvent extends BaseEvent {
    /**
     * The array is stored as given, not copied, so the sender should not refill it while
     * subscribers are still reading it.
     */
    private byte[] data;
    private int width;
    private int height;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
