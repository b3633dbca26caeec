package tv.evvonia.utils;

import android.content.Context;
import android.webkit.CookieManager;

import java.net.HttpCookie;

import org.xutils.http.cookie.DbCookieStore;

public class SystemTools {
    /**
     * The hosts of the H5 pages the app opens in WebViewActivity; they need the session cookie.
     */
    private static final String[] WEB_HOSTS = {"https://api.videoapp.example", "https://api.video-shop.example"};

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMyUUID(Context context) {
        return Installation.getUUId(context);
    }

    /**
     * Copies the stored cookies (the login session) into the WebView's cookie jar for the H5 hosts.
     */
    public static void setWebViewCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
            for (String host : WEB_HOSTS) {
                cookieManager.setCookie(host, cookie.getName() + "=" + cookie.getValue() + "; path=/");
            }
        }
        cookieManager.flush();
    }
}
