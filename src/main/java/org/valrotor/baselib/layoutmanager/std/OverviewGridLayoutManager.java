/*
 * Grid layout that derives its span count from a target column width: the width is set at
 * construction, falling back to 48dp, any change raises a flag, and the next layout pass with a
 * nonzero size divides the usable space by it. The flag limits the division to once per change
 * instead of every pass, and subclasses can replace calculateNewSpanCount with another policy.
 */
package org.valrotor.baselib.layoutmanager.std;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;

import org.valrotor.baselib.layoutmanager.ILayoutManager;

/**
 * Extensions of {@link GridLayoutManager} which alters dynamically the span count.
 */
public class OverviewGridLayoutManager extends GridLayoutManager implements ILayoutManager {
    private int mColumnWidth;
    /**
     * Starts true so the first layout pass with a real size computes the span count.
     */
    private boolean mColumnWidthChanged = true;


    public OverviewGridLayoutManager(Context context, int columnWidth) {
        /* Initially set spanCount to 1, will be changed automatically later. */
        super(context, 1);
        setColumnWidth(checkedColumnWidth(context, columnWidth));
    }

    public OverviewGridLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        setColumnWidth(checkedColumnWidth(context, columnWidth));
    }

    /**
     * When column width is smaller or equal zero, a column width of 48dp is used instead.
     * @param context the context for display metrics
     * @param columnWidth the requested column width
     * @return the column width to use
     */
    private int checkedColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        }
        return columnWidth;
    }

    public void setColumnWidth(int newColumnWidth) {
        // Non-positive or unchanged widths are ignored, so the flag is raised only on a real
        // change; the new span count is applied at the next onLayoutChildren, not here.
        if (newColumnWidth > 0 && newColumnWidth != mColumnWidth) {
            mColumnWidth = newColumnWidth;
            mColumnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Before measurement the width or height is zero; the flag then stays set so the
        // calculation is retried on a later pass.
        if (mColumnWidthChanged && mColumnWidth > 0 && width > 0 && height > 0) {
            calculateNewSpanCount(width, height);
            mColumnWidthChanged = false;
        }

        super.onLayoutChildren(recycler, state);
    }

    protected void calculateNewSpanCount(int width, int height) {
        int totalSpace;
        // Columns are laid across the axis that does not scroll, minus its padding; e.g. vertical,
        // width 1080, padding 20 and 20, column 200 gives 1040 / 200 = 5 spans.
        if (getOrientation() == VERTICAL) {
            totalSpace = width - getPaddingRight() - getPaddingLeft();
        } else {
            totalSpace = height - getPaddingTop() - getPaddingBottom();
        }

        int spanCount = totalSpace / mColumnWidth;
        // Space narrower than one column, or negative after padding, would give a count below 1,
        // so at least one span is kept.
        setSpanCount(Math.max(1, spanCount));
    }

    @Override
    public boolean isRowScalingNeeded(ViewGroup parent, Context context, int populationSize) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public ViewDimensions calculateRowItemDimension(ViewGroup parent, Context context, int populationSize) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
