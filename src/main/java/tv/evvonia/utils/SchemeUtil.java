/*
 * Opens a link according to its scheme. The custom scheme in the first case goes to the system as
 * an ACTION_VIEW intent. http and https open WebViewActivity with the url under the extra key
 * web_view_url, and any other scheme is ignored.
 */
package tv.evvonia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import tv.evvonia.activity.WebViewActivity;

public class SchemeUtil {

    /**
     * 处理操作
     *
     * @param url 操作
     */
    public static void jump(Context context, String url) {
        String[] urlArray = url.split(":");
        switch (urlArray[0]) {
            case "xpaitv":
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "http":
            case "https":
                Intent webViewIntent = new Intent(context,WebViewActivity.class);
                webViewIntent.putExtra("web_view_url",url);
                webViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(webViewIntent);
                break;
            default:
                break;
        }
    }
}
