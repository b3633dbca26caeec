/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package tv.evvonia;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE = "tv.evvonia.permission.JPUSH_MESSAGE";
  }
}
