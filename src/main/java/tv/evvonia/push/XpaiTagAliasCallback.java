/*
 * Callback for JPush tag and alias requests that only reports failures: a code of 0 is ignored,
 * and any other code is logged as an error.
 */
package tv.evvonia.push;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class XpaiTagAliasCallback implements TagAliasCallback {
    private static final String TAG = XpaiTagAliasCallback.class.getSimpleName();

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code){
            case 0:
                break;
            default:
                Log.e(TAG, "XpaiTagAliasCallback failed code = " + code);
                break;
        }
    }
}
