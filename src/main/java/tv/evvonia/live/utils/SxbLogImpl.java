/*
 * Appends each SxbLog line, stamped with the local time, to a file once init has named it.
 */
package tv.evvonia.live.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志写文件: init 之后 SxbLog 的每一行也写进应用目录下的 sxb_log.txt
 */
public class SxbLogImpl {

    private static File logFile;

    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "sxb_log.txt");
    }

    static synchronized void write(String level, String tag, String msg) {
        // The file stays null before init, and again after a failed write; such lines only reach
        // logcat.
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Opened in append mode and closed again for each line, so every line lands whole at the
        // end.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // One failed write stops file logging until init runs again.
            logFile = null;
        }
    }
}
