/*
 * One page of the guide. newInstance stores a layout, an image and a click listener. onCreateView
 * inflates that layout, puts the image into guide_img, and wires the listener only when the layout
 * has a guide_start view. destoryView drops the image drawable so that the bitmap can be released.
 */
package tv.evvonia.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tv.evvonia.R;

/**
 * One guide page: an image, and on the last page (fragment_guide_action) the start button.
 */
public class GuideFragment extends Fragment {
    private int layoutResId;
    private int imageResId;
    private View.OnClickListener listener;
    private ImageView imageView;

    /**
     * The three values are kept in plain fields rather than in an arguments Bundle, so they exist
     * only on the instance created here.
     */
    public static GuideFragment newInstance(int layoutResId, int imageResId, View.OnClickListener listener) {
        GuideFragment fragment = new GuideFragment();
        fragment.layoutResId = layoutResId;
        fragment.imageResId = imageResId;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        imageView = (ImageView) view.findViewById(R.id.guide_img);
        imageView.setImageResource(imageResId);
        View start = view.findViewById(R.id.guide_start);
        // Only a layout that contains guide_start, the last page's, gets the listener; on other
        // pages findViewById returns null and the step is skipped.
        if (start != null) {
            start.setOnClickListener(listener);
        }
        return view;
    }

    /** Lets go of the page's image. */
    public void destoryView() {
        // A second call, or a call made before the view exists, does nothing because the field is
        // already null.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView = null;
        }
    }
}
