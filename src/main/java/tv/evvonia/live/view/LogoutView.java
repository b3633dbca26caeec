/*
 * View callbacks reporting whether a logout attempt succeeded or failed.
 */
package tv.evvonia.live.view;

public interface LogoutView extends MvpView{
  void logoutSucc();

  void logoutFail();
}
