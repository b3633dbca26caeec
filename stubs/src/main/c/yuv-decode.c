/*
 * Stand-in for GPUImage's native library libAGPUImage (GPUImage for Android's YUV decoder), which is not to be
 * had: the two native methods of cyberagent.android.gpuimage.GPUImageNativeLibrary. Both read an NV21 frame
 * (width*height Y bytes, then one V,U byte pair per 2x2 block) and write one int per pixel, converted with
 * the BT.601 video-range matrix:
 *   YUVtoRBGA: the bytes R, G, B, A in memory, as a GL_RGBA texture upload reads them;
 *   YUVtoARBG: 0xAARRGGBB ints, as Android's Bitmap.setPixels takes them.
 * The build compiles it with gcc into target/native/libAGPUImage.so.
 */
#include <jni.h>
#include <stdint.h>

static int clamp(int v) {
    return v < 0 ? 0 : v > 255 ? 255 : v;
}

/* 10-bit fixed point: 1.164 (Y - 16) + 1.596 V', - 0.813 V' - 0.391 U', + 2.018 U', rounded. */
static void decode(JNIEnv *env, jbyteArray data, jint width, jint height, jintArray output, int rgba) {
    jbyte *yuv = (*env)->GetPrimitiveArrayCritical(env, data, NULL);
    jint *out = (*env)->GetPrimitiveArrayCritical(env, output, NULL);
    const uint8_t *y_plane = (const uint8_t *) yuv;
    const uint8_t *vu_plane = y_plane + width * height;
    for (int row = 0; row < height; row++) {
        for (int col = 0; col < width; col++) {
            const uint8_t *vu = vu_plane + (row / 2) * width + (col / 2) * 2;
            int y = 1192 * (y_plane[row * width + col] - 16);
            int v = vu[0] - 128;
            int u = vu[1] - 128;
            int r = clamp((y + 1634 * v + 512) >> 10);
            int g = clamp((y - 833 * v - 400 * u + 512) >> 10);
            int b = clamp((y + 2066 * u + 512) >> 10);
            jint *pixel = out + row * width + col;
            if (rgba) {
                uint8_t *bytes = (uint8_t *) pixel;
                bytes[0] = r;
                bytes[1] = g;
                bytes[2] = b;
                bytes[3] = 255;
            } else {
                *pixel = (jint) (0xff000000u | (r << 16) | (g << 8) | b);
            }
        }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, output, out, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, data, yuv, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_cyberagent_android_gpuimage_GPUImageNativeLibrary_YUVtoRBGA(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jintArray output) {
    decode(env, data, width, height, output, 1);
}

JNIEXPORT void JNICALL Java_cyberagent_android_gpuimage_GPUImageNativeLibrary_YUVtoARBG(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jintArray output) {
    decode(env, data, width, height, output, 0);
}
