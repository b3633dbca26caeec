/*
 * Callbacks the live room's screen implements: the video to show for an identifier, invite and
 * member views, thumb-ups and text, the results of pushing the stream and recording, and the
 * room's IM messages.
 */
package tv.evvonia.live.view;

import com.tencent.TIMMessage;
import com.tencent.av.TIMAvManager;

import java.util.List;

/**
 * 直播间界面: video, members, thumb-ups, push stream and record results, and the room's IM messages.
 */
public interface LiveView extends MvpView {
    void showVideoView(boolean isHost, String id);

    void showInviteDialog();

    void hideInviteDialog();

    void refreshUI(String id);

    boolean showInviteView(String id);

    void cancelInviteView(String id);

    void cancelMemberView(String id);

    void memberJoin(String id, String name);

    void memberQuit(String id, String name);

    void readyToQuit();

    void refreshThumbUp();

    void refreshText(String text, String id);

    /**
     * LiveHelper.pushAction calls this with the SDK's result once the stream for the current room
     * has started, and only while its view is still attached.
     */
    void pushStreamSucc(TIMAvManager.StreamRes res);

    void stopStreamSucc();

    void startRecordCallback(boolean isSucc);

    void stopRecordCallback(boolean isSucc, List<String> files);

    void handleIM(List<TIMMessage> msgs);

    void notifyPushInfo2Server(long uin, String assistIdentifier);
}
