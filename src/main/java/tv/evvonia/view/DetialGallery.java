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

    /** Selecting the item already selected changes nothing (and tells no listener). */
    @Override
    public void setSelection(int position) {
        if (position != getSelectedItemPosition()) {
            super.setSelection(position);
        }
    }
}
