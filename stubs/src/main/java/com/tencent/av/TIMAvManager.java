/* Stand-in for the Tencent AV SDK (com.tencent.av): only the stream-push result type that the app's live view names. Plain stand-in. */
package com.tencent.av;

public class TIMAvManager {
    /** Result of starting a push stream. */
    public static class StreamRes {
    }
}
