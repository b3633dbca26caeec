/*
 * Stand-in for the JPush SDK (cn.jpush.android.api): plain stand-in; no push service is reached and no push
 * arrives. It keeps the alias and tags it was given and reports each binding with code 0 on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    /** Broadcast to the app when the user taps one of its push notifications; the push's extras JSON in EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final Pattern VALID_TAG = Pattern.compile("[\\p{L}\\p{N}_!@#$&*+=.|]+");

    private static String alias;
    private static Set<String> tags = Collections.emptySet();
    private static boolean debugMode;
    private static int latestNotificationNumber;
    private static BasicPushNotificationBuilder defaultBuilder;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
    }

    /** A null alias or null tags leave that part as it was. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        bind(alias, tags, callback);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        bind(alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        bind(null, tags, callback);
    }

    /** The tags made only of letters, digits and _!@#$&*+=.| (the ones the push service takes). */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null && VALID_TAG.matcher(tag).matches()) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Test entry: the alias last bound (null when none). */
    public static synchronized String getAlias() {
        return alias;
    }

    /** Test entry: the tags last bound. */
    public static synchronized Set<String> getTags() {
        return tags;
    }

    private static void bind(final String newAlias, final Set<String> newTags, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (newAlias != null) {
                alias = newAlias;
            }
            if (newTags != null) {
                tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, newAlias, newTags));
        }
    }
}
