package tv.evvonia.launch;

import apiserver.ApiServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric (README "Start"): with -Dapi.base=... against that server, else
 * against an API server stand-in started here.
 */
public class Launcher {
    public static void main(String[] args) {
        ApiServer server = null;
        if (System.getProperty("api.base", "").isEmpty()) {
            server = ApiServer.start(0);
            System.setProperty("api.base", server.base());
        }
        System.out.println("api.base=" + System.getProperty("api.base"));
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
