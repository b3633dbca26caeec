package tv.evvonia.busevent;

public class UnReadEvent extends BaseEvent {
    /**
     * Package-private count, 0 until set; the setter accepts any int.
     */
    int conunt;

    public int getConunt() {
        return conunt;
    }

    public void setConunt(int conunt) {
        this.conunt = conunt;
    }

}
