/*
 * Declares callbacks reporting whether entering and exiting a room succeeded.
 */
package tv.evvonia.live;

public interface ILiveBridge {
    public void enterRoom(boolean success);
    public void exitRoom(boolean success);

}
