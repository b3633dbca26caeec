package tv.evvonia.exception;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class HttpExceptionHandler extends XpaiExceptionHandler  {
    private final static String TAG = HttpExceptionHandler.class.getSimpleName();
    private static HttpExceptionHandler instance;
    /**
     * The superclass makes this the process default handler; the app's own handler is put back,
     * so real crashes still restart the app. The Handler here replaces the superclass one and
     * ignores every message, so no restart follows a logged HTTP error.
     */
    public HttpExceptionHandler(Context context) {
        super(context);
        Thread.setDefaultUncaughtExceptionHandler(XpaiExceptionHandler.getInstance(context));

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
