/*
 * Marker subclass of BaseEvent that declares no fields or methods.
 */
package tv.evvonia.busevent;

public class MainBottomIsVisibleEvent extends BaseEvent {

}
