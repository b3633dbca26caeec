// Stand-in for GPUImage's GPUImage3x3ConvolutionFilter (the GPUImage for Android 3x3 convolution filter, a GL
// renderer): a plain stand-in that draws nothing and keeps the kernel it is given.
package cyberagent.android.gpuimage;

public class GPUImage3x3ConvolutionFilter {
    private float[] convolutionKernel;

    /** The renderer's set-up of the filter on its GL thread. */
    public final void init() {
        onInit();
    }

    public void onInit() {
    }

    /** @param convolutionKernel 3x3, row by row */
    public void setConvolutionKernel(final float[] convolutionKernel) {
        this.convolutionKernel = convolutionKernel;
    }

    public float[] getConvolutionKernel() {
        return convolutionKernel;
    }
}
