/*
 * A vertical picker that shows five rows from a WheelViewAdapter, with currentItem in the middle
 * row; every change rebuilds all rows from the adapter. A drag moves the item by the number of
 * whole row heights the finger has travelled since touch-down. That move goes through
 * setCurrentItem, which clamps the index and notifies the changing listeners. Scrolling listeners
 * hear when a drag first passes a whole row and when it ends; a touch that never moved a row
 * counts as a tap on the row under it. Setting an adapter, or a change in its data, resets to item
 * 0.
 */
package tv.evvonia.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tv.evvonia.widget.adapters.WheelViewAdapter;

/**
 * 滚轮选择控件: shows visibleItems rows of its adapter with the current item in the middle row. A
 * drag moves the current item by whole rows (the scrolling listeners hear its start and end, the
 * changing listeners each change); a tap on a row tells the clicking listeners its index.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Fixed at 5, so visibleItems / 2 is 2: two rows above the current item and two below.
     */
    private final int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    /**
     * Kept as a single instance so it can be unregistered from the previous adapter when another
     * is set.
     */
    private final DataSetObserver dataObserver = new DataObserver();
    private float downY;
    /**
     * The item at touch-down. Drag offsets are counted from it, not from the item the last move
     * reached.
     */
    private int downItem;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Resets directly, so the changing listeners are not told, unlike with setCurrentItem.
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the index (kept within the items) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into range: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Each listener loop here and in onTouchEvent runs over a copy, so a callback may add a
        // listener without breaking the iteration.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /** The rows from currentItem - visibleItems / 2 on; those outside the items are empty rows. */
    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // With currentItem 0 the rows run from -2 to 2: two empty rows on top, then items 0, 1 and
        // 2.
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View row = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            // Zero height with weight 1 splits the height equally among the five rows, which
            // matches rowHeight in onTouchEvent.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter, or before layout, there is no row height, so the touch is declined.
        if (viewAdapter == null || getHeight() == 0) {
            return false;
        }
        float rowHeight = (float) getHeight() / visibleItems;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. With rows 80 px high, moving 170 px up gives
                // 2, so the item becomes downItem + 2. The cast truncates toward zero, so less
                // than one row gives 0 and no drag starts.
                int rows = (int) ((downY - event.getY()) / rowHeight);
                if (rows != 0 && !scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    setCurrentItem(downItem + rows);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                } else {
                    // Maps the finger's row to an item: with currentItem 7 and a tap where y /
                    // rowHeight is 4, the index is 7 - 2 + 4 = 9. Taps on empty rows fall outside
                    // the items and are ignored.
                    int index = currentItem - visibleItems / 2 + (int) (event.getY() / rowHeight);
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        // Every event is consumed, so this view keeps the whole gesture after ACTION_DOWN.
        return true;
    }

    /** New data: back to the first item. */
    private class DataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Set directly, so the changing listeners are not told of this reset.
            currentItem = 0;
            rebuild();
        }
    }
}
