/*
 * Declares an empty class in the live package with no members.
 */
package tv.evvonia.live;

public class LiveBussinessFragment {
}
