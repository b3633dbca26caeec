/*
 * View callbacks for room entry and exit results and for member lists joining or leaving.
 */
package tv.evvonia.live.view;

public interface EnterQuiteRoomView extends MvpView{
  void enterRoomComplete(int id_status, boolean succ);

  void quiteRoomComplete();

  void memberJoinLive(String[] members);

  void memberQuiteLive(String[] members);

  void alreadyInLive(String[] membersNotInLive);
}
