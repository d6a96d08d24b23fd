/*
 * Creates one child view for every adapter position at once and places them side by side from the
 * left, shifting all of them left by scrollOffset instead of recycling views. setAdapter builds
 * the children, onMeasure gives each child its natural width inside the row's height, and onLayout
 * places them. onTouchEvent changes scrollOffset during a drag and asks for a new layout. A
 * gesture counts as a tap only if the finger never moves past the touch slop.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways by dragging. A tap on an item reports its
 * position to the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * The number of pixels the strip is pushed left. It stays between 0 and the total child width
     * minus the view width.
     */
    private int scrollOffset = 0;
    /**
     * downX is where the gesture began and is used for the slop test; lastX is the previous
     * event's x and is used for the distance moved on each step.
     */
    private float downX, lastX;
    private boolean dragging;
    private final int touchSlop;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Resets the scroll to the start and calls getView once per position with no convertView,
        // so every item's view is kept as a child.
        this.adapter = adapter;
        removeAllViewsInLayout();
        scrollOffset = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Children that have no params get WRAP_CONTENT width and MATCH_PARENT height.
            if (params == null)
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is capped at the row's own measured height (AT_MOST), and its width is
        // UNSPECIFIED so it reports its full natural width.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Starting at -scrollOffset moves the whole strip; with an offset of 50, the first child
        // spans from -50 to its width minus 50. Each child's top is 0 and its height is its
        // measured height.
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves past the slop from the down point, dragging stays true for
                // the rest of the gesture, even if the finger comes back.
                if (Math.abs(x - downX) > touchSlop)
                    dragging = true;
                if (dragging) {
                    int contentWidth = 0;
                    for (int i = 0; i < getChildCount(); i++)
                        contentWidth += getChildAt(i).getMeasuredWidth();
                    int maxOffset = Math.max(0, contentWidth - getWidth());
                    // Moving the finger left (x falls) raises the offset; for example, lastX 300
                    // and x 280 add 20. The result is clamped to [0, maxOffset], and maxOffset is
                    // 0 when the content is narrower than the view.
                    scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + (int) (lastX - x)));
                    requestLayout();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                // On a tap, finds the child whose current left-to-right span (after scrolling)
                // contains x and reports that child's index as the position.
                if (!dragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                break;
        }
        // Returns true for every event so the rest of the gesture keeps arriving at this view.
        return true;
    }
}
