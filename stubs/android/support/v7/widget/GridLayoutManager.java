/* Small replacement for the support library's GridLayoutManager: puts a RecyclerView's items in a
 * scrolling grid of spanCount equal cells per line (columns when VERTICAL, rows when HORIZONTAL). */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    /**
     * The support library rejects a spanCount below 1; here, 0 fails only later at i % spanCount.
     */
    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = spanCount;
    }

    @Override
    void place(ViewGroup content, List<View> items) {
        content.removeAllViews();
        boolean vertical = orientation == VERTICAL;
        List<View> ordered = items;
        LinearLayout line = null;
        for (int i = 0; i < ordered.size(); i++) {
            if (i % spanCount == 0) {
                line = new LinearLayout(content.getContext());
                line.setOrientation(vertical ? HORIZONTAL : VERTICAL);
                line.setWeightSum(spanCount);
                content.addView(line, vertical
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Each item sits in an equal-share cell and keeps its own layout params inside it.
            FrameLayout cell = new FrameLayout(content.getContext());
            cell.addView(ordered.get(i));
            line.addView(cell, vertical
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        }
    }
}
