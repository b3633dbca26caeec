/*
 * Collects one crash report in memory and writes it to a text file under the app's external files
 * directory, in the exception folder. Construction builds a header of app and device details and
 * prunes old files. appendLog adds text after that header, and saveLog appends the whole buffer to
 * a file named after the current minute.
 */
package tv.evvonia.exception;

import android.content.Context;
import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import tv.evvonia.utils.DateUtil;
import tv.evvonia.utils.SystemTools;

public class LogAppender {

    private static final String TAG = LogAppender.class.getName();


    private Context mContext;

    private String dateFormat = "yyyy-MM-dd HH:mm";


    private static final String LOG_TYPE = "exception";


    private StringBuilder stringBuilder;

    /**
     * The header goes in first, so every saved report starts with it; pruning runs on each
     * construction, before anything is saved.
     */
    public LogAppender(Context context) {
        this.stringBuilder = new StringBuilder();
        this.mContext = context;
        appendCommonInfo();
        deleteFile();// 删除日志
    }

    /**
     * 添加基本信息
     */
    private void appendCommonInfo() {
        // Version name and UUID share the first line with no separator between them; date, device,
        // brand, release, SDK level and model follow, one per line.
        stringBuilder.append(SystemTools.getVersionName(mContext)).append(SystemTools.getMyUUID(mContext)).append("\n")
                .append(DateUtil.date2String(System.currentTimeMillis(), dateFormat)).append("\n")
                .append(Build.DEVICE).append("\n")
                .append(android.os.Build.BRAND).append("\n")
                .append(android.os.Build.VERSION.RELEASE).append("\n")
                .append(android.os.Build.VERSION.SDK_INT).append("\n")
                .append(Build.MODEL).append("\n");
    }

    /**
     * 添加日志
     */
    public StringBuilder appendLog(String log) {
        return stringBuilder.append(log);
    }

    public void saveLog() throws IOException {

        File dir = mContext.getExternalFilesDir(LOG_TYPE);

        // The file name only goes down to the minute, so two saves in the same minute share one
        // file, and the append-mode write puts the second after the first.
        File logFile = new File(dir, DateUtil.date2String(System.currentTimeMillis(), dateFormat) + ".txt");
        if (logFile == null
                || !logFile.exists()) {
            logFile.exists();
        }
        writeFile(logFile, stringBuilder.toString());

    }

    /**
     * 保存3天的异常日志，删除更早的。
     */
    private void deleteFile() {

        File file = mContext.getExternalFilesDir(LOG_TYPE);

        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }

        File[] childFiles = file.listFiles();

        for (File childFile : childFiles) {
            long mills = DateUtil.string2Mills(childFile.getName(), dateFormat);
            long nowMills = System.currentTimeMillis();
            // Three days is 259,200,000 ms; a file is deleted once the time parsed from its name
            // lies further back than that.
            if (nowMills - mills > TimeUnit.DAYS.toMillis(3)) {
                childFile.delete();
            }
        }

    }

    private void writeFile(File file, String content) throws IOException {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {


            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                // Passing true opens the file in append mode, so an existing file keeps its
                // contents.
                fos = new FileOutputStream(file, true);
                bos = new BufferedOutputStream(fos, 8912);
                bos.write(content.getBytes());
                bos.flush();
                fos.flush();
            } catch (Exception e) {
                // Any failure here, even a runtime one, is rethrown as IOException, so callers
                // handle a single type.
                throw new IOException(e);
            }

        } finally {
            if (bos != null) {
                bos.close();
            }

            if (fos != null) {
                fos.close();
            }
        }
    }


}
