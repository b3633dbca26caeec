/*
 * Base type for presenters, which release their resources in onDestory.
 */
package tv.evvonia.live.persenter;

public abstract class Presenter {
    public abstract void onDestory();
}
