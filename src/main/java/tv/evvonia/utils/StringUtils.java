package tv.evvonia.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;

/**
 *  字符串工具类<br/>
 */

public class StringUtils {
    /**
     * Limits by char count (UTF-16 units), not bytes. suffix is appended only when the string is
     * cut; for example, subStr("abcdef", 4, "...") gives "abcd...".
     */
    public static String subStr(String str, int maxLength, String suffix) {
        try {
            new String(str.getBytes("UTF-8"));
            if (str.length() > maxLength) {
                return str.substring(0,maxLength)+suffix;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return str;
    }

    public static SpannableString getClickableSpan(String str,int start,int end,String color){
        SpannableString spanableInfo = new SpannableString(str);
        // Colors only [start, end): text inserted at start joins the span, text inserted at end
        // does not. parseColor throws IllegalArgumentException for a color it cannot parse.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor(color)),start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
}
