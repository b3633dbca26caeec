package tv.evvonia.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

import tv.evvonia.scheme.SchemeService;

/**
 * A tap on a JPush notification: the link in the push's extras ("url") is opened by SchemeService,
 * which brings the app to the front first. A push without extras opens nothing.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) || extras == null) {
            return;
        }
        try {
            SchemeService.getInstance().process(new JSONObject(extras).optString("url"));
        } catch (JSONException e) {
            Log.e(TAG, "push extras are not JSON: " + extras);
        }
    }
}
