/*
 * Runs a camera preview on a SurfaceView and, on request, posts one raw preview frame as a sticky
 * CameraEvent. The constructor registers a SurfaceHolder callback. When the surface is created, it
 * opens the back camera, sets focus, attaches the frame callback and starts preview; when the
 * surface is destroyed, it detaches, stops and releases the camera. switchCamera and clear both
 * reuse that destroy path, and switchCamera then opens the other facing with the frame callback
 * stored by surfaceCreated. doTakePicture only raises a flag that the next preview frame consumes.
 */
package tv.evvonia.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import tv.evvonia.busevent.CameraEvent;

public class CameraManager {

    /**
     * These values go straight to Camera.open as camera ids.
     */
    public static final int CAMERA_FACING_BACK = 0x00000000;
    public static final int CAMERA_FACING_FRONT = 0x00000001;
    private Camera mCamera;
    /**
     * Lets surfaceDestroyed call stopPreview only after startPreview has run.
     */
    private Boolean preview = false;
    private Boolean isFrontCamera = false;
    /**
     * Set by doTakePicture and cleared by the next preview frame, so each request yields one
     * frame.
     */
    private Boolean isGetImage = false;
    private Camera.Parameters mParams;
    /** Made in surfaceCreated and given again to each camera that switchCamera opens. */
    private Camera.PreviewCallback mPreviewCallback;
    public SurfaceHolder mHolder;
    public Activity mActivity;
    private static final String TAG = "ReleaseLiveActivity";

    public CameraManager(Activity context, SurfaceView mSurfaceView) {
        mActivity = context;
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(mSurfaceHolderListener);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 让SurfaceView显示在其他媒体层之上
        mSurfaceView.setZOrderMediaOverlay(true);
    }

    private SurfaceHolder.Callback mSurfaceHolderListener = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(")_+)+_+", mCamera + "+++++++++");
            mCamera = Camera.open(CAMERA_FACING_BACK);
            // Rotates only the on-screen preview by 90 degrees; the frame bytes passed to
            // onPreviewFrame are not rotated.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters params = mCamera.getParameters();
            // The mode is set only when listed, because setParameters throws on an unsupported
            // focus mode.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(params);

            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            mCamera.setPreviewCallback(mPreviewCallback = new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Clearing the flag on the first frame that sees it stops later frames from
                    // posting duplicates.
                    if (isGetImage) {
                        Log.d(TAG, "start_image");
                        isGetImage = false;
                        // The preview size, e.g. 1280x720, tells receivers how to read the raw
                        // frame bytes, which are NV21 unless another preview format is set.
                        Camera.Size size = camera.getParameters().getPreviewSize();
                        int w = size.width;
                        int h = size.height;
                        CameraEvent cameraEvent = new CameraEvent();
                        cameraEvent.setTarget(mActivity);
                        cameraEvent.setType("com.config.ACTION_GET_IMAGE");
                        cameraEvent.setData(data);
                        cameraEvent.setWidth(w);
                        cameraEvent.setHeight(h);
                        // Posting it sticky keeps the latest event, so a subscriber that registers
                        // later still receives it.
                        EventBus.getDefault().postSticky(cameraEvent);
                    }
                }
            });
            mCamera.startPreview();
            preview = true;//preview只是一个辅助的标记
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            // Without a surface there is nothing to size yet.
            if (holder.getSurface() == null) {
                return;
            }

            holder.setFixedSize(width, height);
            Log.e("memoryLeak", "memoryLeak surfaceChanged");

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mCamera != null) {
                // The callback is detached first, so no frame arrives while the camera is stopped
                // and released.
                mCamera.setPreviewCallback(null);
                if (preview) {
                    mCamera.stopPreview();
                    preview = false;
                }
                mCamera.release();
                mCamera = null;
            }

        }
    };

    public void switchCamera() {
        // Stops and releases the current camera and leaves mCamera null until the open below.
        mSurfaceHolderListener.surfaceDestroyed(mHolder);
        if (isFrontCamera) {
            mCamera = Camera.open(CAMERA_FACING_BACK);
            isFrontCamera = false;
        } else {
            mCamera = Camera.open(CAMERA_FACING_FRONT);
            isFrontCamera = true;
        }
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(mPreviewCallback);

        try {
            // If setPreviewDisplay throws, startPreview is skipped and preview stays false.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            preview = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Capture is asynchronous: the CameraEvent is posted from the next preview frame, not from
     * this call.
     */
    public void doTakePicture() {
        isGetImage = true;
    }

    /**
     * A second call does nothing, because surfaceDestroyed checks mCamera for null.
     */
    public void clear() {
        mSurfaceHolderListener.surfaceDestroyed(mHolder);
    }
}
