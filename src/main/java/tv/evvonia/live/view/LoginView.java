/*
 * View callbacks reporting whether a login attempt failed or succeeded.
 */
package tv.evvonia.live.view;

/**
 * @description: 接口
 */

public interface LoginView extends MvpView{
  void loginFail();

  void loginSucc();

}
