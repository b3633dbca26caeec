/*
 * Checks the 3x3 emboss kernel built after init: intensity 0 gives the identity kernel, and the
 * default constructor gives -2, -1, 0 / -1, 1, 1 / 0, 1, 2, compared exactly.
 */
package cyberagent.android.gpuimage;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GPUImageEmbossFilterTest {

    @Test
    public void kernelFollowsIntensity() {
        GPUImageEmbossFilter flat = new GPUImageEmbossFilter(0f);
        flat.init();
        assertArrayEquals(new float[] {0, 0, 0, 0, 1, 0, 0, 0, 0}, flat.getConvolutionKernel(), 0f);

        GPUImageEmbossFilter standard = new GPUImageEmbossFilter();
        standard.init();
        assertArrayEquals(new float[] {-2, -1, 0, -1, 1, 1, 0, 1, 2}, standard.getConvolutionKernel(), 0f);
    }
}
