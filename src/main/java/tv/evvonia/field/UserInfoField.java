/*
 * Groups the string constants used as keys for a user's profile fields, such as id, mobile, roles,
 * counts, level, signature, nickname, status and avatar image.
 */
package tv.evvonia.field;

public class UserInfoField {
    /**
     * Each value is the exact key string, so changing one changes the key that every user of the
     * constant matches.
     */
    public static final String LOCAL_UID = "uid";
    public static final String LOCAL_MOBILE = "mobile";
    public static final String LOCAL_MOBILE_VERIFIED = "mobile_verified";
    public static final String LOCAL_IS_ANONYMOUS = "is_anonymous";
    public static final String LOCAL_IS_AUTHENTICATED = "is_authenticated";
    public static final String LOCAL_LIVE_ENABLED = "live_enabled";
    public static final String LOCAL_HOST_ROLE = "host_role";
    public static final String LOCAL_PLAY_ROLE = "play_role";
    public static final String LOCAL_LIVE_COUNT = "live_count";
    public static final String LOCAL_FOLLOWING = "following";
    public static final String LOCAL_FOLLOWERS = "followers";
    public static final String LOCAL_LEVEL = "level";
    public static final String LOCAL_SIGNATURE = "signature";
    public static final String LOCAL_NICKNAME = "nickname";
    public static final String LOCAL_STATUS = "status";

    public static final String LOCAL_HEAD_IMAGE_PATH = "headimage";
    public final static String LOCAL_DATA = "userInfo";
}
