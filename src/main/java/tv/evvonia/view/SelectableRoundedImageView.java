/*
 * An ImageView that clips its drawing to a rectangle with rounded corners of 5 dp.
 */
package tv.evvonia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view with rounded corners (the product picture of the big product list).
 */
public class SelectableRoundedImageView extends ImageView {
    private final Path corners = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is recomputed on each draw from the density, so at density 2 it is 10 px. The
        // Path and RectF are reused fields, so drawing allocates nothing.
        float radius = 5 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        corners.reset();
        corners.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        // save and restore bracket the clip so it does not carry over to later drawing on the same
        // canvas.
        canvas.clipPath(corners);
        super.onDraw(canvas);
        canvas.restore();
    }
}
