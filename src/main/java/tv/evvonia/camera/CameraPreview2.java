/*
 * Shows a camera preview on a TextureView and posts each captured still as a sticky CameraEvent.
 * When the texture becomes available, it asks PreviewHelper for a camera id and opens that camera.
 * It then sizes preview and picture from the view, starts preview and registers a sensor callback
 * that triggers autofocus; destroying the texture undoes all of this. switchCamera toggles between
 * the back id and PreviewHelper's front id and reuses the stored texture and size, so
 * onSurfaceTextureAvailable must run first. The isRelease flag marks the times when the camera is
 * released or taking a picture, and it blocks autofocus and stop() in those times.
 */
package tv.evvonia.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import tv.evvonia.busevent.CameraEvent;

/**
 * 相机预览
 */
public class CameraPreview2 extends TextureView implements TextureView.SurfaceTextureListener {

    private Camera mCamera;
    private int mWidth;
    private int mHeight;
    private SurfaceTexture mSurfaceTexture;

    private Activity mActivity;
    private Boolean isFrontCamera = false;
    private int currentCameraId;
    private int frontCameraId;
    private boolean isRelease;
    private PreviewHelper previewHelper;

    public CameraPreview2(Context context) {
        this(context, null);
    }

    public CameraPreview2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreview2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity, otherwise this cast throws ClassCastException when the
        // view is created.
        mActivity = (Activity) context;

        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d("xxx", "onSurfaceTextureAvailable");
        // Cleared so the sensor callback may trigger autofocus again after an earlier destroy.
        isRelease = false;
        mSurfaceTexture = surfaceTexture;
        // Stored for switchCamera and used as the width and height of the posted picture event.
        mWidth = width;
        mHeight = height;

        previewHelper = new PreviewHelper();
        // PreviewHelper chooses which camera id opens first.
        currentCameraId = previewHelper.setupDevice(mActivity);
        try {
            mCamera = Camera.open(currentCameraId);
            updateCameraParameters(width, height);
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mActivity, "\u7167\u76f8\u673a\u6253\u5f00\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
        // The sensor is registered even when opening failed, because its callback checks mCamera
        // for null.
        previewHelper.initSensor(mActivity, sensorCallback);
    }

    private void updateCameraParameters(int width, int height) {
        // Compares the id with the facing constant 0, so id 0 counts as back and every other id as
        // front.
        if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            //切换为后置摄像头
            isFrontCamera = false;
        } else {
            //切换为前置摄像头
            isFrontCamera = true;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size size;
        // From Android M on, height and width are passed to getOptimalPreviewSize in swapped
        // order; on older versions they go in view order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            size = previewHelper.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), height, width);
        } else {
            size = previewHelper.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        }
        parameters.setPreviewSize(size.width, size.height);
        // Picture size always takes the swapped order; a 1080x1920 view passes 1920 and then 1080.
        Camera.Size picSize = previewHelper.getOptimalPreviewSize(parameters.getSupportedPictureSizes(), height, width);
        parameters.setPictureSize(picSize.width, picSize.height);
        mCamera.setDisplayOrientation(previewHelper.getCameraDisplayOrientation(mActivity, currentCameraId));
        // A JPEG rotation of 0 leaves captured pictures unrotated, independent of the display
        // orientation set just above.
        parameters.setRotation(0);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // A rejected parameter set is only logged, so the caller still goes on to start preview.
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        isRelease = true;
        // The sensor is removed before release, so no autofocus trigger reaches the camera as it
        // closes.
        previewHelper.destorySensor();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Returning true lets TextureView release the SurfaceTexture now, since the camera no
        // longer renders into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void switchCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            // While no camera is open, this blocks sensor-driven autofocus and stop().
            isRelease = true;
            mCamera.release();
            mCamera = null;
        }
        // Toggles by id: back (0) goes to PreviewHelper's front id, and any other id goes back to
        // 0.
        if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            currentCameraId = previewHelper.getFrontCameraId();
        } else {
            currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        // The camera opened is currentCameraId; updateCameraParameters then recomputes
        // isFrontCamera from it.
        if (isFrontCamera) {
            mCamera = Camera.open(currentCameraId);
            isFrontCamera = false;
        } else {
            mCamera = Camera.open(currentCameraId);
            isFrontCamera = true;
        }
        // Reuses the size and texture stored in onSurfaceTextureAvailable; both come from that
        // first callback.
        updateCameraParameters(mWidth, mHeight);
        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared even when setPreviewTexture failed.
        isRelease = false;
    }

    /**
     * Restarts preview after onPictureTaken stopped it, and clears isRelease so autofocus resumes.
     */
    public void start() {
        if (mCamera != null) {
            mCamera.startPreview();
            isRelease = false;
        }
    }

    /**
     * Skips stopPreview while the camera is released or a capture is in progress.
     */
    public void stop() {
        if (mCamera != null && !isRelease) {
            mCamera.stopPreview();
        }
    }

    public boolean getIsFrontCamera() {
        return isFrontCamera;
    }

    public void takePicture() {
        if (mCamera != null) {
            try {
                // Set before capture so sensor autofocus and stop() stay blocked until
                // onPictureTaken clears the flag.
                isRelease = true;
                // Any autofocus cycle started by the sensor callback is cancelled first.
                mCamera.cancelAutoFocus();
                // Only the JPEG callback is passed, so the posted bytes are compressed JPEG data,
                // not raw frames.
                mCamera.takePicture(null, null, pictureCallback);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered through PreviewHelper.initSensor; it cancels any running focus cycle, starts a
     * new one and cancels again on success, ignoring errors from a camera in a bad state.
     */
    private PreviewHelper.SensorCallback sensorCallback = new PreviewHelper.SensorCallback() {
        @Override
        public void callback() {
            if (mCamera != null && !isRelease) {
                try {
                    mCamera.cancelAutoFocus();
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                try {
                                    camera.cancelAutoFocus();
                                } catch (Throwable e) {
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                }
            }
        }
    };

    /**
     * Stops preview after the capture, so start() must be called to bring back the live preview.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            try {
                camera.stopPreview();
                isRelease = false;
            } catch (Exception e) {
            }
            CameraEvent cameraEvent = new CameraEvent();
            cameraEvent.setTarget(mActivity);
            cameraEvent.setType("com.config.ACTION_GET_IMAGE");
            cameraEvent.setData(bytes);
            // These values are the view size, not the picture size chosen in
            // updateCameraParameters.
            cameraEvent.setWidth(mWidth);
            cameraEvent.setHeight(mHeight);
            Log.d("xxx", "onPictureTaken " + System.currentTimeMillis());
            // Posting it sticky keeps the image event for a subscriber that registers after
            // capture.
            EventBus.getDefault().postSticky(cameraEvent);
        }
    };

}
