package tv.evvonia.example;

import cyberagent.android.gpuimage.GPUImageNativeLibrary;

/** Converts a 4x2 NV21 frame (a black-over-white block, a red block) with libAGPUImage's stand-in and prints its ARGB pixels. */
public class YuvExample {
    public static void main(String[] args) {
        byte[] frame = {
                16, 16, 82, 82,                                        // Y, row 1
                (byte) 235, (byte) 235, 82, 82,                        // Y, row 2
                (byte) 128, (byte) 128, (byte) 240, 90};               // V,U of the left block, of the right block
        int[] argb = new int[8];
        GPUImageNativeLibrary.YUVtoARBG(frame, 4, 2, argb);
        for (int row = 0; row < 2; row++) {
            System.out.printf("%08X %08X %08X %08X%n", argb[4 * row], argb[4 * row + 1], argb[4 * row + 2], argb[4 * row + 3]);
        }
    }
}
