package tv.evvonia.exception;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class HttpExceptionHandler extends XpaiExceptionHandler  {
    private final static String TAG = HttpExceptionHandler.class.getSimpleName();
    private static HttpExceptionHandler instance;
    /**
     * Constructing this also makes it the process default handler (done in the superclass). The
     * Handler here replaces the superclass one and ignores every message, so no restart follows a
     * crash.
     */
    public HttpExceptionHandler(Context context) {
        super(context);

        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
            }
        };

    }

    /**
     * Lazily creates one shared instance. The context given on later calls is ignored.
     */
    public static synchronized HttpExceptionHandler getInstance(Context context) {
        if (instance == null) {
            instance = new HttpExceptionHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        super.uncaughtException(thread,ex);
        Log.d(TAG,"HTTPEXCEPTIONHANDLER UNCAUGHTEXCEPTION");
    }
}
