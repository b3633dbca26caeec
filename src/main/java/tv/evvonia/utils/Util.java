package tv.evvonia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class Util {

    /**
     * A duration in seconds as "HH:mm:ss", or "mm:ss" under an hour.
     */
    public static String secToTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * A time in seconds since the epoch as a date, e.g. "2016-05-01".
     */
    public static String getDateBySecond(int seconds) {
        return DateUtil.date2String(seconds * 1000L, "yyyy-MM-dd");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
