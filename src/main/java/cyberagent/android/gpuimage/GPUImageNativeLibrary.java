/*
 * Loads the AGPUImage native library when the class is first used and declares its two native YUV
 * conversion methods.
 */
package cyberagent.android.gpuimage;

public class GPUImageNativeLibrary {

    static {
        System.loadLibrary("AGPUImage");
    }

    public static native void YUVtoRBGA(byte[] data, int width, int height, int[] output);
    public static native void YUVtoARBG(byte[] data, int width, int height, int[] output);
}
