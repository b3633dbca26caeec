package tv.evvonia.view;

import android.content.Context;
import android.util.AttributeSet;

import tv.evvonia.im.widgets.CircleImageView;

/**
 * An image view drawn as a circle (the product picture of GoodAdapter's rows): the avatars' circle view.
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
