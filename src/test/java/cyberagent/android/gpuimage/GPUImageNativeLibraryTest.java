package cyberagent.android.gpuimage;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.Test;

/** The C stand-in of libAGPUImage (target/native, built by the build) converting an NV21 frame. */
public class GPUImageNativeLibraryTest {

    @Test
    public void convertsNv21Frame() {
        // 4x2 pixels: a grey 2x2 block (black, white / white, black), then a red one; V,U per block.
        byte[] frame = {16, (byte) 235, 82, 82, (byte) 235, 16, 82, 82, (byte) 128, (byte) 128, (byte) 240, 90};
        int[][] expected = {{0, 0, 0}, {255, 255, 255}, {255, 0, 0}, {255, 0, 0},
                {255, 255, 255}, {0, 0, 0}, {255, 0, 0}, {255, 0, 0}};
        int[] rgba = new int[8];
        int[] argb = new int[8];
        GPUImageNativeLibrary.YUVtoRBGA(frame, 4, 2, rgba);
        GPUImageNativeLibrary.YUVtoARBG(frame, 4, 2, argb);

        // RGBA: the bytes R, G, B, A in memory order.
        ByteBuffer bytes = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
        bytes.asIntBuffer().put(rgba);
        for (int i = 0; i < 8; i++) {
            assertPixel(expected[i], bytes.get(4 * i), bytes.get(4 * i + 1), bytes.get(4 * i + 2), bytes.get(4 * i + 3));
            assertPixel(expected[i], argb[i] >> 16, argb[i] >> 8, argb[i], argb[i] >> 24);
        }
    }

    /** Channels within 1 of the expected colour, opaque. */
    private static void assertPixel(int[] rgb, int r, int g, int b, int a) {
        assertEquals(rgb[0], r & 0xff, 1);
        assertEquals(rgb[1], g & 0xff, 1);
        assertEquals(rgb[2], b & 0xff, 1);
        assertEquals(255, a & 0xff);
    }
}
