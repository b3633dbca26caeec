/*
 * Decides at launch whether to update the app or go on to the main screen. onCreate requests the
 * server config, and onEvent compares its appver with the installed version name before showing
 * the update dialog or calling goOn. Accepting the update downloads the package on a worker
 * thread, reports progress on the UI thread and then opens the installer. Declining, or a failed
 * download, falls back to goOn. goOn starts MainActivity, adds the guide when the "show" flag is
 * unset, and closes the splash.
 */
package tv.evvonia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.evvonia.BuildConfig;
import tv.evvonia.R;
import tv.evvonia.bean.ConfigBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.ConfigControl;
import tv.evvonia.response.ConfigDataResponse;
import tv.evvonia.widget.dialog.CashDialog;
import tv.evvonia.widget.dialog.DownloadAppDialog;

/**
 * The launcher: asks the server's config, offers a newer app version, then opens the main screen,
 * with the guide on top of it until the guide's start button has been pressed once.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new ConfigControl(this).getConfig();
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() != this) {
            return;
        }
        // Any other answer falls through to goOn, including a null config, a missing appver or a
        // version that is not newer.
        if ("config".equals(event.getType())) {
            ConfigBean config = ((ConfigDataResponse) event.getContent()).getData();
            if (config != null && config.getAppver() != null && isNewer(config.getAppver())) {
                showUpdate(config);
                return;
            }
        }
        // "error_type": no config, the app starts as it is.
        goOn();
    }

    /** Compares dotted version names number by number: "1.0.10" is newer than "1.0.8". */
    static boolean isNewer(String appver) {
        // Every part has to be a plain integer, or parseInt throws. Missing parts count as 0, so
        // "1.2" equals "1.2.0". The first part that differs decides: remote "2.0" against local
        // "1.9.9" stops at 2 > 1.
        String[] remote = appver.split("\\.");
        String[] local = BuildConfig.VERSION_NAME.split("\\.");
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? Integer.parseInt(remote[i]) : 0;
            int l = i < local.length ? Integer.parseInt(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        // Equal versions do not count as newer.
        return false;
    }

    private void showUpdate(final ConfigBean config) {
        CashDialog dialog = new CashDialog.Builder(this)
                .setTitle("发现新版本 " + config.getAppver())
                .setMessage("是否现在更新？")
                .setPositiveButton("立即更新", (d, which) -> {
                    d.dismiss();
                    download(config.getDownload());
                })
                .setNegativeButton("以后再说", (d, which) -> {
                    d.dismiss();
                    goOn();
                })
                .createDialog(true, R.layout.dialog_app_update);
        // Not cancelable, so back cannot dismiss it and one of the two buttons has to be chosen.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Downloads the new package with its progress shown, then hands it to the installer. */
    private void download(final String url) {
        final DownloadAppDialog dialog = new DownloadAppDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        // The package goes to the app's external cache dir, and FileOutputStream overwrites any
        // earlier update.apk.
        final File apk = new File(getExternalCacheDir(), "update.apk");
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // getContentLength returns -1 when the server sends no length; percent then stays
                // 0.
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, 3,000,000 of 6,000,000 bytes gives 50.
                        final int percent = total > 0 ? done * 100 / total : 0;
                        runOnUiThread(() -> {
                            dialog.progressBar.setProgress(percent);
                            dialog.messageView.setText("正在下载 " + percent + "%");
                        });
                    }
                }
                // This runs only after try-with-resources has closed both streams, so the file is
                // fully written before the installer opens.
                runOnUiThread(() -> {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // The splash finishes without calling goOn, so the main screen is not opened
                    // on this path.
                    finish();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
                    goOn();
                });
            }
        }).start();
    }

    private void goOn() {
        startActivity(new Intent(this, MainActivity.class));
        // The guide is started on top of MainActivity while the "show" flag in the "guide"
        // preferences is false or absent.
        if (!getSharedPreferences("guide", MODE_PRIVATE).getBoolean("show", false)) {
            startActivity(new Intent(this, UserGuideActivity.class));
        }
        finish();
    }
}
