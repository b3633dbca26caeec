package tv.evvonia.busevent;

/*
点击商品查看大图时发出的广播，携带点击的位置
 */
public class BigProductEvent extends BaseEvent {
    /**
     * An index into the product list that sender and receiver share; nothing here checks its
     * bounds.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
