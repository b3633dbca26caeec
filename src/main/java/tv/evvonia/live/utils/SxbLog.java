/*
 * Each level method logs the message to Android logcat at that level, then hands the same level
 * letter, tag and text to SxbLogImpl for the log file.
 */
package tv.evvonia.live.utils;

import android.util.Log;

/**
 * 直播模块日志
 */
public class SxbLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        // Reaches the file only after SxbLogImpl.init has run and while no file write has failed.
        SxbLogImpl.write("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        SxbLogImpl.write("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        SxbLogImpl.write("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        SxbLogImpl.write("E", tag, msg);
    }
}
