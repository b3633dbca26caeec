package tv.evvonia.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import java.util.List;

/**
 * Device side of CameraPreview2: picks the camera to open (the back one, else the first), the
 * preview size nearest the view, the display rotation, and calls back when the phone is moved so
 * the preview focuses again.
 */
public class PreviewHelper {

    /** A move larger than this (m/s², on any axis) between two readings asks for a refocus. */
    private static final float MOVE_THRESHOLD = 1.5f;

    public interface SensorCallback {
        void callback();
    }

    private int frontCameraId = -1;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    /** Returns the id of the back camera (or of the first camera) and notes the front one. */
    public int setupDevice(Activity activity) {
        int backCameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backCameraId < 0) {
                backCameraId = i;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontCameraId < 0) {
                frontCameraId = i;
            }
        }
        return backCameraId >= 0 ? backCameraId : 0;
    }

    public int getFrontCameraId() {
        return frontCameraId;
    }

    /** The size whose aspect is nearest width/height, and of those the one nearest in height. */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        double target = (double) width / height;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        int bestHeightDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratioDiff = Math.abs((double) size.width / size.height - target);
            int heightDiff = Math.abs(size.height - height);
            if (ratioDiff < bestRatioDiff - 0.01
                    || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && heightDiff < bestHeightDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestHeightDiff = heightDiff;
            }
        }
        return best;
    }

    /** The rotation that shows the camera's picture upright on the activity's display. */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360; // mirrored
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** Listens to the accelerometer; a move of the phone calls back. */
    public void initSensor(Activity activity, final SensorCallback callback) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return;
        }
        sensorListener = new SensorEventListener() {
            private float[] last;

            @Override
            public void onSensorChanged(SensorEvent event) {
                float[] now = event.values.clone();
                if (last != null && (Math.abs(now[0] - last[0]) > MOVE_THRESHOLD
                        || Math.abs(now[1] - last[1]) > MOVE_THRESHOLD || Math.abs(now[2] - last[2]) > MOVE_THRESHOLD)) {
                    callback.callback();
                }
                last = now;
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void destorySensor() {
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorListener = null;
    }
}
