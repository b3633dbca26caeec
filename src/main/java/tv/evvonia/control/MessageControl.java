/*
 * Flies a view across the given RelativeLayout. start adds the view, slides it from one screen
 * width right to one width left at a random height over ten seconds, and removes it when the
 * animation ends.
 */
package tv.evvonia.control;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.Random;

public class MessageControl extends BaseControl {
    private RelativeLayout mRelativeLayout;
    private int width;
    private final int max = 400;
    private final int min = 0;
    private final int duration = 10000;
    private Context mContext;

    public MessageControl(Context context, RelativeLayout _mRelativeLayout) {
        super(context);
        mContext = context;
        mRelativeLayout = _mRelativeLayout;
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, read once; it sets both the start and end x of every flight.
        width = wm.getDefaultDisplay().getWidth();
    }

    public void start(final View v) {
        mRelativeLayout.addView(v);
        // nextInt(400) yields 0 to 399 and the modulo by 401 leaves that unchanged, so h is a y
        // offset of 0 to 399 pixels; for example 250 stays 250.
        int h = new Random().nextInt(max) % (max - min + 1) + min;
        TranslateAnimation animation = new TranslateAnimation(width, -width, h, h);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRelativeLayout.removeView(v);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.setAnimation(animation);
        animation.startNow();
    }
}
