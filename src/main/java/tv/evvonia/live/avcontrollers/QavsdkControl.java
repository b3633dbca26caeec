package tv.evvonia.live.avcontrollers;

import android.content.Context;

import tv.evvonia.live.utils.SxbLog;

/**
 * The app's handle on the Tencent AV SDK: made once at start (initQavsdk), given the signed-in
 * account after the IM login (setAvConfig, startContext) and let go at logout (stopContext); the live
 * room enters and leaves its AV room and tells it who shows video. No AV SDK runs here (no camera or stream), so it keeps that state.
 */
public class QavsdkControl {
    private static final String TAG = "QavsdkControl";
    private static QavsdkControl instance;

    private final Context mContext;
    private int appId;
    private String accountType;
    private String identifier;
    private String userSig;
    private boolean contextStarted;
    private String selfId;
    private String videoId;

    private QavsdkControl(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void initQavsdk(Context context) {
        instance = new QavsdkControl(context);
    }

    public static QavsdkControl getInstance() {
        return instance;
    }

    public void setAvConfig(int appId, String accountType, String identifier, String userSig) {
        this.appId = appId;
        this.accountType = accountType;
        this.identifier = identifier;
        this.userSig = userSig;
    }

    public void startContext() {
        contextStarted = identifier != null && !identifier.isEmpty() && userSig != null && !userSig.isEmpty();
        SxbLog.i(TAG, "startContext " + identifier + (contextStarted ? " started" : " refused: no account"));
    }

    public void stopContext() {
        contextStarted = false;
        selfId = null;
        videoId = null;
        SxbLog.i(TAG, "stopContext");
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    /** Whether the given identifier (the host, on their own device) shows its camera. */
    public void setLocalHasVideo(boolean hasVideo, String id) {
        videoId = hasVideo ? id : null;
    }

    /** The AV room the device is in (0: none). */
    private int roomNum;

    /** Enters the AV room of a live; the SDK needs the signed-in account (a started context). */
    public boolean enterRoom(int roomNum) {
        if (!contextStarted) {
            return false;
        }
        this.roomNum = roomNum;
        SxbLog.i(TAG, "enterRoom " + roomNum);
        return true;
    }

    public void exitRoom() {
        roomNum = 0;
        videoId = null;
    }
}
