/*
 * Measures an ImageView so that its height is always the width times RATIO. The width is picked
 * from whichever measure spec is exact, and the drawable's own size is ignored.
 */
package tv.evvonia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LiveCoverImageView extends ImageView {
    /**
     * Height-to-width factor. The int casts truncate, so a width of 100 gives a height of 78.
     */
    private static final float RATIO = 0.78125F;

    public LiveCoverImageView(Context context) {
        super(context);
    }

    public LiveCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int temp_width;
        int temp_height;
        //宽度和高度都确定了,选择大边作为宽,且按照RATIO比例计算高
        if (widthModel==MeasureSpec.EXACTLY && heightModel==MeasureSpec.EXACTLY) {
            // When both sides are exact, the larger side becomes the width. For example, 400x300
            // measures as 400x312, since 312.5 is truncated.
            if (widthSize > heightSize) {
                temp_width = widthSize;
                temp_height = (int) (temp_width * RATIO);
            } else {
                //高度不小于宽度时,以高度作为宽
                temp_width = heightSize;
                // When height is the larger exact side, it becomes the width, so 300x400 measures
                // as 400x312, wider than the exact width spec.
                temp_height = (int) (temp_width * RATIO);
            }
        } else if (widthModel==MeasureSpec.EXACTLY) { //宽高度中一个确定了，另外一个没确定
            //以确定的宽为基准,按照RATIO比例计算高
            temp_width = widthSize;
            temp_height = (int) (temp_width * RATIO);
        } else if (heightModel==MeasureSpec.EXACTLY) { //宽高度中一个确定了，另外一个没确定
            //以确定的高作为宽,按照RATIO比例计算高
            temp_width = heightSize;
            // When only the height is exact, it is used as the width, so a 200 height yields
            // 200x156.
            temp_height = (int) (temp_width * RATIO);
        } else {  //宽度和高度都没确定
            //以宽为基准，按照RATIO比例计算高
            temp_width = widthSize;
            // When neither spec is exact, the width spec size is used as-is under AT_MOST or
            // UNSPECIFIED. That size may be 0, which gives 0x0.
            temp_height = (int) (temp_width * RATIO);
        }

        // The computed size is not clamped to either spec.
        setMeasuredDimension(temp_width, temp_height);
    }
}
