/* Small replacement for the support library's RecyclerView: a FrameLayout that asks its adapter for
 * one holder per item, binds them all, and lets the layout manager arrange the item views inside a
 * scrolling row, column or grid. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;

    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    /** Scrolling view made by the layout manager; its only child holds the items. */
    private ViewGroup scroller;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    /** Set when items were (re)built; the next measure binds them again, like a layout pass. */
    private boolean bindOnNextMeasure;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager manager) {
        if (scroller != null) {
            scroller.removeAllViews();
            removeView(scroller);
            scroller = null;
        }
        layoutManager = manager;
        if (manager != null) {
            scroller = manager.createScroller(getContext());
            addView(scroller, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        populate();
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.observers.remove(this);
        }
        adapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.observers.add(this);
        }
        populate();
    }

    /** Drops the old holders, then creates and binds one holder per item and places them. */
    void populate() {
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        if (scroller == null) {
            return;
        }
        ViewGroup content = (ViewGroup) scroller.getChildAt(0);
        List<View> views = new ArrayList<View>();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Every item gets its own holder at once and none is recycled; the support library creates
        // only the holders that fit on screen.
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.bind(holder, i);
            holders.add(holder);
            views.add(holder.itemView);
        }
        layoutManager.place(content, views);
        bindOnNextMeasure = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The real widget binds during layout, so data changed between setAdapter and the first
        // layout shows up. Rebind the existing holders once here to behave the same way.
        if (bindOnNextMeasure) {
            if (adapter != null && adapter.getItemCount() == holders.size()) {
                for (ViewHolder holder : holders) {
                    adapter.bind(holder, holder.position);
                }
            } else {
                populate();
            }
            bindOnNextMeasure = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> observers = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * This stub rebuilds every holder immediately; the support library only marks the data
         * changed and rebinds at the next layout.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<RecyclerView>(observers)) {
                view.populate();
            }
        }

        @SuppressWarnings("unchecked")
        final void bind(ViewHolder holder, int position) {
            holder.position = position;
            onBindViewHolder((VH) holder, position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position this holder is showing, or NO_POSITION once it was dropped. */
        public final int getPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        /** Makes a scrolling view whose single child is the ViewGroup the items go in. */
        abstract ViewGroup createScroller(Context context);

        /** Replaces the items inside content with the given views, in adapter order. */
        abstract void place(ViewGroup content, List<View> items);
    }
}
