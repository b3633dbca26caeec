package tv.evvonia.push;

import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import tv.application.XpaiApplication;

/**
 * Static wrappers over JPushInterface that always pass the application instance as the Context.
 */
public class JPushHelper {

    public static void init() {
        // Debug mode follows the app's debug flag and is set before init runs.
        JPushInterface.setDebugMode(XpaiApplication.getInstance().isDebug());
        JPushInterface.init(XpaiApplication.getInstance());
    }


    /**
     * 设置tag和alias
     */
    public static void setAliasAndTags(String alias, Set<String> tags, TagAliasCallback callback) {
        // The alias goes through buildAlias, so debug and release builds register different
        // aliases for the same uid.
        JPushInterface.setAliasAndTags(XpaiApplication.getInstance(), buildAlias(alias), tags, callback);
    }

    /**
     * 设置alias {@linkplain JPushInterface#setAlias(Context context, String alias, TagAliasCallback callback)}
     */
    public static void setAlias(String alias, TagAliasCallback callback) {
        // The same prefixing as setAliasAndTags applies, so the raw uid is never registered.
        JPushInterface.setAlias(XpaiApplication.getInstance(),buildAlias(alias), callback);
    }


    /**
     * 为了做PUSH测试，做账号区分。
     */
    private static String buildAlias(String uid) {
        // For example, uid 42 becomes test_42 in debug and live_42 otherwise; an empty uid (logout)
        // stays empty, which clears the alias.
        return TextUtils.isEmpty(uid) ? uid : XpaiApplication.getInstance().isDebug() ? "test_" + uid : "live_" + uid;
    }

    /**
     * 设置tags {@linkplain JPushInterface#setTags(Context context, Set<String> tags, TagAliasCallback callback)}
     */
    public static void setTags(Set<String> tags, TagAliasCallback callback) {
        // Tags pass through unchanged and get no debug prefix, unlike aliases.
        JPushInterface.setTags(XpaiApplication.getInstance(), tags, callback);
    }

    /**
     * 功能描述：过滤掉标签中的非法字符
     * {@linkplain JPushInterface#filterValidTags(Set<String> tags)}
     */
    public static void filterValidTag(Set<String> tags) {
        JPushInterface.filterValidTags(tags);
    }

    /**
     * 修改notification bar 保留最新的n条
     */
    public static void setLatestNotificationNumber(int maxNum) {
        JPushInterface.setLatestNotificationNumber(XpaiApplication.getInstance(), maxNum);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

}
