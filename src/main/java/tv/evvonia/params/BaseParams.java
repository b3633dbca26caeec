package tv.evvonia.params;

import android.content.Context;
import android.os.Build;

import java.io.Serializable;
import java.net.HttpCookie;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;

import tv.evvonia.utils.Installation;
import tv.evvonia.utils.SystemTools;

public class    BaseParams extends RequestParams implements Serializable {
    public BaseParams(Context mContext) {
        String version = SystemTools.getVersionName(mContext);
        //手机型号
        String phone = Build.BOARD; // The name of the underlying board, like "goldfish".

        phone += ", DISPLAY: " + Build.DISPLAY; // A build ID string meant for displaying to the user
        phone += ", HARDWARE: " + Build.HARDWARE; //The name of the hardware (from the kernel command line or /proc). e.g:"goldfish"
        phone += ", HOST: " + Build.HOST;
        phone += ", ID: " + Build.ID;//Either a changelist number, or a label like "M4-rc20".
        String cookie = getCookies(mContext);
        // The OS and app terms follow the stored cookies, e.g. "device=...;sid=1; os=Android;
        // osver=13; appver=2.1;".
        cookie += " os=Android; osver=" + Build.VERSION.RELEASE + "; appver=" + version + ";";
        setHeader("Cookie",cookie);
        // This is the default minor version, which setApiMinor overrides per request.
        setHeader("X-API-MINOR", "1");
        setHeader("User-Agent","ShiPai/" + version
                + " (" + "Android" + "; " + Build.VERSION.RELEASE
                + "; " + Build.MANUFACTURER + "/"
                + Build.MODEL + ")");
    }

    public void setApiMinor(String value) {
        setHeader("X-API-MINOR", value);
    }


    /**
     * The device term comes first, then every stored cookie as name=value, each ending in ';'. An
     * empty store yields only the device term.
     */
    public String getCookies(Context mContext) {
        String cookies = "device=" + Installation.getUUId(mContext) + ";";
        DbCookieStore cookieStore = DbCookieStore.INSTANCE;
        List<HttpCookie> cookieList = cookieStore.getCookies();
        for (int i = 0; i < cookieList.size(); i++) {
            HttpCookie cookie = cookieList.get(i);
            cookies += (cookie.getName() + "=" + cookie.getValue() + ";");
        }
        return cookies;
    }
}
