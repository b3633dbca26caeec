package tv.evvonia.im.util;

/**
 * Made at start (InitBusinessHelper.initApp) beside MessageEvent, the hub of new IM messages; the
 * notices of new private messages come with the messages screens.
 */
public class PushUtil {
    private static final PushUtil instance = new PushUtil();

    private PushUtil() {
    }

    public static PushUtil getInstance() {
        return instance;
    }
}
