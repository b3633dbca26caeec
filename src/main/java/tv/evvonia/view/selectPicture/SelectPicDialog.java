/*
 * Shows a full-width dialog at the bottom of the screen that lets the user take a photo or pick
 * one from the gallery, and reads the chosen picture back as bytes. Either choice starts an
 * activity for a result on the owning Activity and then dismisses the dialog, so the result goes
 * to that Activity's onActivityResult, which can hand the request code and Intent to the static
 * getPicture. Gallery picks use request codes SELECT_PIC or SELECT_PIC_KITKAT and are read from
 * the returned content URI. The camera uses request code 1 and writes to chosen.jpg in the app's
 * external cache directory, which getPicture reads again, so each capture replaces the last.
 */
package tv.evvonia.view.selectPicture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.application.XpaiApplication;
import tv.evvonia.R;

public class SelectPicDialog extends Dialog {
    private final static String LOG_TAG = SelectPicDialog.class.getSimpleName();
    /**
     * Request codes for a gallery pick; the owning Activity receives them in onActivityResult and
     * passes them on to getPicture.
     */
    public final static int SELECT_PIC = 3;
    public final static int SELECT_PIC_KITKAT = 2;
    /**
     * Selectors used only inside getPicFrom to choose camera or gallery; they are never sent as
     * request codes.
     */
    private final static int CAPTURE_IMAGE_CAMERA = 100;
    private final static int IMAGE_STORE = 200;
    private static final int CROP_CHOOSE = 10;

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private static int DST_CENTER_RECT_WIDTH;
    private static int DST_CENTER_RECT_HEIGHT;

    /**
     * The Activity that starts the picker intents and therefore receives their results.
     */
    private Activity mActivity;

    public SelectPicDialog(Activity context) {
        this(context, R.style.floag_dialog);
    }

    /**
     * Inflates pic_choose, pins the window to the bottom and sets its width to the display width
     * before wiring the three buttons.
     */
    public SelectPicDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
        setContentView(R.layout.pic_choose);

        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        Window dlgwin = getWindow();
        WindowManager.LayoutParams params = dlgwin.getAttributes(); //获取对话框当前的参数值
        dlgwin.setGravity(Gravity.BOTTOM);
        // Display.getWidth gives the full screen width in pixels, so the dialog spans the whole
        // screen.
        params.width = d.getWidth();
        getWindow().setAttributes(params);

        TextView camera = (TextView) findViewById(R.id.chos_camera);
        TextView picLib = (TextView) findViewById(R.id.pic_lib);
        TextView cancel = (TextView) findViewById(R.id.btn_cancel);

        // Each choice starts the picker before dismissing; the picker's result still reaches
        // mActivity because it was started there.
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getPicFrom(CAPTURE_IMAGE_CAMERA);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        picLib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getPicFrom(IMAGE_STORE);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Only forwards to Dialog, so no layout is set and mActivity stays null.
     */
    protected SelectPicDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Any other value is ignored and nothing is started.
     */
    private void getPicFrom(int source) {
        switch (source) {
            case CAPTURE_IMAGE_CAMERA:
                startCamera();
                break;
            case IMAGE_STORE:
                startAlbum();
                break;
        }
    }


    /**
     * Asks for openable JPEG content, so the returned URI can be opened as a stream by getPicture.
     */
    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        // Both branches send the same intent and differ only in request code, which lets the
        // receiver tell whether the device is at KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 判断当前安卓系统的版本是
            // 4。4KitKat及以上
            mActivity.startActivityForResult(intent, SELECT_PIC_KITKAT);
        } else {

            mActivity.startActivityForResult(intent, SELECT_PIC);// startActivityForResult表示启动一个活动，但是希望这个活动结束后
            // 有返回值
        }
    }

    /**
     * The camera is told to write its photo to chosen.jpg in the external cache directory, the
     * same file getPicture reads for the camera case.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE, "chosen.jpg"); // create a file to save the image
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
        // Request code 1 matches neither gallery code, so getPicture takes its file branch for it.
        mActivity.startActivityForResult(intent, 1);
    }

    /**
     * The picture a result of this dialog brought: the album's (SELECT_PIC, SELECT_PIC_KITKAT) from
     * its uri, the camera's (1) from chosen.jpg.
     */
    public static byte[] getPicture(Context context, int requestCode, Intent data) throws IOException {
        // Example: requestCode 2 opens data.getData() through the ContentResolver, while
        // requestCode 1, or any code other than 2 or 3, opens chosen.jpg. try-with-resources
        // closes the stream whichever branch is taken and whether reading succeeds or throws.
        try (InputStream in = requestCode == SELECT_PIC || requestCode == SELECT_PIC_KITKAT
                ? context.getContentResolver().openInputStream(data.getData())
                : new FileInputStream(getOutputMediaFile(MEDIA_TYPE_IMAGE, "chosen.jpg"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1; a 20000-byte picture takes reads
            // of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Returns a file: URI for the path, or null when getOutputMediaFile gives null.
     */
    private static Uri getOutputMediaFileUri(int type, String picFileName) {
        File mediaFile = getOutputMediaFile(type, picFileName);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /**
     * Returns a File in the app's external cache directory. It returns null if there is none, the
     * directory cannot be created or the type is neither image nor video.
     */
    private static File getOutputMediaFile(int type, String picFileName) {

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = null;
        try {
            // getExternalCacheDir returns null when external storage is not available, which is
            // handled just below.
            mediaStorageDir = XpaiApplication.getInstance().getExternalCacheDir();
            Log.d(LOG_TAG, "Successfully created mediaStorageDir: " + mediaStorageDir);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "Error in Creating mediaStorageDir: " + mediaStorageDir);
        }

        // No external storage: no cache directory
        if (mediaStorageDir == null) {
            return null;
        }
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // The directory is created even when the type later turns out to be neither image nor
            // video.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(LOG_TAG, "failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
                return null;
            }
        }

        // A null or empty name switches to a generated name built from the current time.
        boolean isCustomPictureNameUsed = true;
        if (TextUtils.isEmpty(picFileName)) {
            isCustomPictureNameUsed = false;
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;

        // Only the path is built and no file is created; a generated image name takes the form
        // IMG_ followed by the yyyyMMdd_HHmmss time and .jpg, and a video name VID_ with .mp4.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + (isCustomPictureNameUsed ? picFileName : ("IMG_" + timeStamp + ".jpg")));
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + (isCustomPictureNameUsed ? picFileName : ("VID_" + timeStamp + ".mp4")));
        } else {
            return null;
        }

        return mediaFile;
    }


}
