package tv.evvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The products of a live, one large item each, beside the thumbnail strip (view_product_list).
 */
public class DetialGallery extends Gallery {

    public DetialGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
