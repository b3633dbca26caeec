/*
 * Marker subclass of BaseEvent that adds no fields or methods.
 */
package tv.evvonia.busevent;

@SuppressWarnings("ALL")
public class AddressListEvent extends BaseEvent {
}
