/*
 * Emboss filter that turns one intensity value into a 3x3 convolution kernel for the parent
 * convolution filter, rebuilding that kernel on init and on every setIntensity call.
 */
package cyberagent.android.gpuimage;

/**
 * 类描述:浮雕滤镜
 */


public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {
    /**
     * 浮雕的强度，此处默认为1.0
     */
    private float mIntensity;

    public GPUImageEmbossFilter() {
        this(1.0f);
    }

    public GPUImageEmbossFilter(final float intensity) {

        mIntensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        setIntensity(mIntensity);
    }

    public void setIntensity(final float intensity) {
        mIntensity = intensity;
        // The weights sum to 1 for any intensity, so flat areas keep their colour. With intensity
        // 1 the rows are -2,-1,0 / -1,1,1 / 0,1,2.
        setConvolutionKernel(new float[]{
                -2.0f * intensity, -intensity, 0.0f,
                -intensity, 1.0f, intensity,
                0.0f, intensity, 2.0f * intensity,});
    }

    public float getIntensity() {
        return mIntensity;
    }
}
