/*
 * Catches uncaught exceptions for the process, writes their stack traces to a log file and then
 * restarts the app. Construction records the previous default handler, installs itself and starts
 * a daemon HandlerThread. uncaughtException queues each throwable and posts a single AppendWorker
 * to that thread; the worker drains the queue into one LogAppender, saves it and sends message 0.
 * Message 0 schedules SplashActivity one second ahead and kills the process. handler is public,
 * and HttpExceptionHandler swaps it for one that ignores message 0.
 */
package tv.evvonia.exception;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import tv.evvonia.activity.SplashActivity;

public class XpaiExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final static String TAG = XpaiExceptionHandler.class.getSimpleName();

    private static XpaiExceptionHandler instance = null;

    private Context mContext;
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public HandlerThread handlerThread;
    public Handler handler;

    private AppendWorker appendWorker;

    /**
     * Holds throwables between the crashing thread and the worker; add throws
     * IllegalStateException once 1024 are waiting.
     */
    private BlockingQueue<Throwable> blockingQueue = new ArrayBlockingQueue<Throwable>(1024);

    public XpaiExceptionHandler(Context context) {
        mContext = context;
        // This is read before the handler installs itself, so it refers to whatever handler was
        // the default earlier.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);

        handlerThread = new HandlerThread(TAG);
        handlerThread.setDaemon(true);
        handlerThread.start();

        // The handler runs on handlerThread, so the restart happens off the crashing thread.
        handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        Intent intent = new Intent(mContext, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent restartIntent = PendingIntent.getActivity(
                                mContext, 0, intent,
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                        // RTC does not wake the device, so a sleeping device launches the activity
                        // only when it next wakes.
                        am.set(AlarmManager.RTC,
                                System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                        //退出程序
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        break;
                }
            }
        };
    }

    @NonNull
    private synchronized Writer throwable2Writer(Throwable ex) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);

        //当需要在子线程中打印堆栈信息时一定要注意线程同步
        // printStackTrace writes the trace with its whole cause chain ("Caused by: ...").
        ex.printStackTrace(printWriter);

        printWriter.close();
        //得到了异常的完整信息
        return info;
    }

    public static synchronized XpaiExceptionHandler getInstance(Context context) {
        if (instance == null) {
            instance = new XpaiExceptionHandler(context);
        }
        return instance;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // A null throwable is handed to the earlier handler when one exists; other throwables are
        // handled here.
        if (ex == null
                && defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, ex);
        } else {
            // Trace output goes to logcat only for debuggable builds; the file is written either
            // way.
            if (isDebug(mContext)) {
                Log.d(TAG, "crash!!!!!!!!!");
                Log.w(TAG, thread.getName() + "-------\n" + throwable2Writer(ex).toString());
                ex.printStackTrace();
            }

            blockingQueue.add(ex);

            try {
                // A non-null appendWorker means a worker is already posted and will drain this
                // entry too, so only one runs at a time. setOff clears the field when that worker
                // finishes.
                if (appendWorker == null) {
                    appendWorker = new AppendWorker();
                    //只开一个线程去写入crash 的记录
                    handler.post(appendWorker);

                }
            } catch (Throwable ee) {
                ee.printStackTrace();
            }
        }
    }


    /**
     * Reads FLAG_DEBUGGABLE from the application info; any exception counts as not debuggable.
     */
    private boolean isDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * Drains the queue into a single LogAppender and saves it once: the header, then every trace
     * gathered.
     */
    class AppendWorker implements Runnable {

        @Override
        public void run() {
            Log.d(TAG, Thread.currentThread().getName());
            LogAppender appender = new LogAppender(mContext);
            try {
                for (Throwable ex : blockingQueue) {
                    Writer writer = throwable2Writer(ex);
                    appender.appendLog(writer.toString());
                    blockingQueue.remove();
                }
                // The log is saved once, after the loop, so all traces go out in one file write.
                appender.saveLog();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // finally also runs after a failed save, so the restart message is sent whether or
                // not the log was written.
                setOff();
                Log.d(TAG, "send empty message 0");
                handler.sendEmptyMessage(0);
            }
        }
    }

    public void setOff() {
        appendWorker = null;
    }
}
