package tv.evvonia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.evvonia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wangdoujia";
  public static final int VERSION_CODE = 108;
  public static final String VERSION_NAME = "1.0.8";
}
