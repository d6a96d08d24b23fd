/* Small replacement for the support library's LinearLayoutManager: puts a RecyclerView's items in
 * one scrolling row (HORIZONTAL) or column (VERTICAL). */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int orientation;

    /**
     * reverseLayout is ignored, so items always follow adapter order. The support library's
     * LinearLayoutManager lays them out from the end when it is true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    @Override
    ViewGroup createScroller(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(orientation);
        ViewGroup scroller;
        if (orientation == HORIZONTAL) {
            scroller = new HorizontalScrollView(context);
            scroller.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scroller = new ScrollView(context);
            scroller.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return scroller;
    }

    @Override
    void place(ViewGroup content, List<View> items) {
        content.removeAllViews();
        for (View item : items) {
            // LinearLayout turns the item's own (inflated) params into its kind, keeping sizes.
            content.addView(item);
        }
    }
}
