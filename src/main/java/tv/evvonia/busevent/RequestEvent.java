/*
 * Generic marker subclass of BaseEvent that declares no fields or methods.
 */
package tv.evvonia.busevent;

@SuppressWarnings("ALL")
public class RequestEvent<T> extends BaseEvent {
}
