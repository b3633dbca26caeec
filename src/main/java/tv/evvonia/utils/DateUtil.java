package tv.evvonia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String date2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Parses the start of text (e.g. a file name "2016-05-01 10:20.txt"); 0 when it does not match.
     */
    public static long string2Mills(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Now, in seconds since the epoch (the unit of the server's times).
     */
    public static long getTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
