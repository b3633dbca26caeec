/*
 * Drives XpaiExceptionHandler one step at a time on its own Handler. uncaughtException queues the
 * crash. One task of the handler's looper writes the log file. Message 0 then schedules an alarm
 * for SplashActivity and kills the process, and its exit is refused.
 */
package tv.evvonia.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.os.Process;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import tv.evvonia.activity.SplashActivity;

/** A crash is written to a log file under the app's files, then the app is restarted at its splash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XpaiExceptionHandlerTest {

    @Test
    @SuppressWarnings("removal") // System.exit is refused through a SecurityManager (Java 17)
    public void crashWritesLogAndSchedulesRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The default handler is saved before construction and put back after it, so whatever the
        // constructor does to it does not outlast this test.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        XpaiExceptionHandler handler = new XpaiExceptionHandler(app);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // With the looper paused, queued work waits until runOneTask, so the crash is written only
        // when the test asks.
        shadowOf(handler.handler.getLooper()).pause();

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        shadowOf(handler.handler.getLooper()).runOneTask(); // the worker writes the queued crash

        // Exactly one log file is expected, holding the exception's class and message.
        File[] logs = app.getExternalFilesDir("exception").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom"));

        // The worker's last step, message 0, schedules the restart and ends the process; its exit is refused here.
        assertTrue(handler.handler.hasMessages(0));
        // Removed so the exit step does not run on its own; it is run by hand below under the
        // SecurityManager.
        handler.handler.removeMessages(0);
        // The empty checkPermission lets every other check pass, so only the exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.handler.handleMessage(Message.obtain(handler.handler, 0));
        } catch (SecurityException exit) {
            // System.exit(0) after killProcess
        } finally {
            // Cleared in finally so the refusing manager never outlives this step.
            System.setSecurityManager(null);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm's pending intent must target SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(alarms.getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
