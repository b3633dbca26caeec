/*
 * Base for views shown inside a PopupWindow that close on an EventBus signal. A subclass registers
 * itself with the default EventBus and the owner supplies the window through setPopupWindow.
 * close() then unregisters the view and dismisses the window, whether it is called directly or by
 * a PopCloseEvent.
 */
package tv.evvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import tv.evvonia.busevent.PopCloseEvent;

public class BasePopView extends RelativeLayout {

    protected PopupWindow popupWindow;

    public BasePopView(Context context) {
        super(context);
    }

    public BasePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unregisters first so no further events reach a closed view, then dismisses the window only
     * if one was set and is showing.
     */
    public void close() {
        EventBus.getDefault().unregister(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Every registered pop view receives a PopCloseEvent, so one post closes all of them.
     */
    public void onEvent(PopCloseEvent popCloseEvent) {
        Log.d("lizard", "popCloseEvent");
        close();
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
