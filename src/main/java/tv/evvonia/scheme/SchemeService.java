/*
 * Turns a scheme string into a screen launch. process first calls callAppBackForeground to bring
 * the app up, then checks the string. Strings starting with "http" open WebViewActivity with the
 * whole string as its URL. Strings starting with "xpaitv" are parsed as a Uri and routed on its
 * path, either to the video player or to the live room. Every launch goes through the application
 * context, so each intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package tv.evvonia.scheme;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import tv.application.XpaiApplication;
import tv.evvonia.activity.SplashActivity;
import tv.evvonia.activity.VideoPlayActivity;
import tv.evvonia.activity.WebViewActivity;
import tv.evvonia.live.BaseLiveActivity;
import tv.evvonia.live.LiveActivity;

public class SchemeService {
    /**
     * Created lazily on the first getInstance call; the method is synchronized so concurrent first
     * calls cannot build two instances.
     */
    private static SchemeService instance;
    /**
     * Shared by both xpaitv branches and replaced on every routed call, so it only ever holds the
     * most recent intent.
     */
    private Intent intent;

    private SchemeService() {
    }

    public static synchronized SchemeService getInstance() {
        if (instance == null) {
            instance = new SchemeService();
        }
        return instance;
    }

    /**
     * 解析处理scheme
     *
     * @param scheme
     */
    public void process(String scheme) {
        // Runs before the string is checked, so even an empty or unsupported scheme still brings a
        // backgrounded app forward.
        callAppBackForeground();
        if (TextUtils.isEmpty(scheme)
                || !(scheme.startsWith("xpaitv") ||
                scheme.startsWith("http") || scheme.startsWith("https"))) {
            return;
        }
        Uri uri = Uri.parse(scheme);
        if (uri != null) {
            if (scheme.startsWith("http") || scheme.startsWith("https")) {
                Intent intent = new Intent(XpaiApplication.getInstance(), WebViewActivity.class);
                intent.putExtra("web_view_url", scheme);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                XpaiApplication.getInstance().startActivity(intent);
            } else {
                switch (uri.getPath()) {
                    case "/video":
                        intent = new Intent(XpaiApplication.getInstance(), VideoPlayActivity.class);
                        intent.setData(uri);
                        // The video screen receives the liveId query value under the extra key
                        // "liveId", but the live branch below passes the same value as "live_id".
                        intent.putExtra("liveId", uri.getQueryParameter("liveId"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        XpaiApplication.getInstance().startActivity(intent);
                        break;
                    case "/live":
                        intent = new Intent(XpaiApplication.getInstance(), LiveActivity.class);
                        intent.setData(uri);
                        intent.putExtra("live_id", uri.getQueryParameter("liveId"));
                        // Marks the launch source so LiveActivity can tell a scheme start apart
                        // from other entry points.
                        intent.putExtra("type", BaseLiveActivity.From_SCHEME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        XpaiApplication.getInstance().startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * Only acts when the application reports it is not in the foreground. It then starts
     * SplashActivity like a launcher tap, and RESET_TASK_IF_NEEDED lets an existing task be
     * brought to the front.
     */
    public void callAppBackForeground() {
        if (!XpaiApplication.getInstance().isRunningForeground()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setClass(XpaiApplication.getInstance(), SplashActivity.class);
            XpaiApplication.getInstance().startActivity(intent);
        }
    }
}
