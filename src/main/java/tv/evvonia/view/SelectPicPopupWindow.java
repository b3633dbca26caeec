/*
 * Full-screen, focusable popup around an inflated layout with a dimmed backdrop. Callers reach the
 * inflated root through getmMenuView to wire its controls. With isClickClear true, lifting a
 * finger outside the child with id pop_layout dismisses the window.
 */
package tv.evvonia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import tv.evvonia.R;

public class SelectPicPopupWindow extends PopupWindow {
    private View mMenuView;

    public SelectPicPopupWindow(final Context context,int layoutId) {
        // Defaults to dismissing on an outside touch.
        this(context,layoutId,true);
    }

    public SelectPicPopupWindow(final Context context, int layoutId,boolean isClickClear) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(layoutId, null);

        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        if(isClickClear) {
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {

                    // The layout must contain a LinearLayout with id pop_layout, or the first
                    // touch fails here. Its bounds are relative to its parent while the event
                    // point is relative to mMenuView, so the test lines up when pop_layout is a
                    // direct child of the root.
                    LinearLayout contentView = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
                    int top = contentView.getTop();
                    int y = (int) event.getY();
                    int bottom = contentView.getBottom();
                    int left = contentView.getLeft();
                    int right = contentView.getRight();
                    int x = (int) event.getX();
                    // Only the finger lift is tested, so a tap at y = 10 above a box with top =
                    // 200 dismisses on release.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < top || y > bottom || x < left || x > right) {
                            dismiss();
                        }
                    }
                    // Consumes every touch on the root, including those inside pop_layout that its
                    // children did not take.
                    return true;
                }
            });
        }
    }

    public View getmMenuView() {
        return mMenuView;
    }

}
