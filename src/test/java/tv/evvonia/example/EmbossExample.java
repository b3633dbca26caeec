package tv.evvonia.example;

import cyberagent.android.gpuimage.GPUImageEmbossFilter;

/** Prints the 3x3 kernel of the emboss filter at intensity 1, once the renderer has set the filter up. */
public class EmbossExample {
    public static void main(String[] args) {
        GPUImageEmbossFilter filter = new GPUImageEmbossFilter(1.0f);
        filter.init();
        float[] kernel = filter.getConvolutionKernel();
        for (int row = 0; row < 3; row++) {
            System.out.printf("%5.1f %5.1f %5.1f%n", kernel[3 * row], kernel[3 * row + 1], kernel[3 * row + 2]);
        }
    }
}
