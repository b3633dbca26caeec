/*
 * Shows the download_app_dialog layout in the Cash_Dialog style. Its progress bar and message view
 * are looked up after setContentView and exposed as public fields for callers to update.
 */
package tv.evvonia.widget.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.evvonia.R;

public class DownloadAppDialog extends CashDialog{

    public TextView messageView;
    public ProgressBar progressBar;

    public DownloadAppDialog(Context context) {
        super(context, R.style.Cash_Dialog);
        this.setContentView(R.layout.download_app_dialog);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        messageView = (TextView) findViewById(R.id.message);
    }

}
