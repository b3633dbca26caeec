/*
 * Progress dialog built with a given message, which a touch outside its window does not dismiss.
 */
package tv.evvonia.commonui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的等待框
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        // Only outside touches are disabled; the back key can still cancel the dialog, since
        // cancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }
}
