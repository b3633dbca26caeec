// Stands in for xUtils 3's image loader (org.xutils.ImageManager, reached through x.image()): shows a URL's
// image in an ImageView, fetched asynchronously (by Picasso) and shaped as the ImageOptions ask.
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import org.xutils.image.ImageOptions;

public final class ImageManager {

    /**
     * Loads url into view: cropped to the view's size when options ask (crop), then with rounded
     * corners (radius, px) or as a circle (circular); the failure drawable when the load fails or
     * there is no URL.
     */
    public void bind(ImageView view, String url, ImageOptions options) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(view.getContext()).cancelRequest(view);
            view.setImageResource(options.getFailureDrawableId());
            return;
        }
        RequestCreator request = Picasso.with(view.getContext()).load(url);
        if (options.getFailureDrawableId() != 0) {
            request.error(options.getFailureDrawableId());
        }
        if (!options.isUseMemCache()) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        if (options.isCrop()) {
            request.fit().centerCrop();
        }
        if (options.isCircular() || options.getRadius() > 0) {
            request.transform(new Rounded(options.isCircular() ? -1 : options.getRadius()));
        }
        request.into(view);
    }

    /** Rounds the corners by radius px; a negative radius makes a circle of the centre square. */
    private static final class Rounded implements Transformation {
        private final int radius;

        Rounded(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int width = radius < 0 ? size : source.getWidth();
            int height = radius < 0 ? size : source.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (radius < 0) {
                android.graphics.Matrix shift = new android.graphics.Matrix();
                shift.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
                shader.setLocalMatrix(shift);
            }
            paint.setShader(shader);
            float r = radius < 0 ? size / 2f : radius;
            new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "rounded(" + radius + ")";
        }
    }
}
