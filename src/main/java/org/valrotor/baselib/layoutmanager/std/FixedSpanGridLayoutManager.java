package org.valrotor.baselib.layoutmanager.std;

import android.content.Context;

/**
 * Grid layout manager which keeps its initial span count instead of recalculating it.
 */
public class FixedSpanGridLayoutManager extends OverviewGridLayoutManager {
    public FixedSpanGridLayoutManager(Context context, int columnWidth) {
        super(context, columnWidth);
        // The span count is fixed here, because calculateNewSpanCount never changes it afterwards.
        setSpanCount(getInitialSpanCount());
    }

    public FixedSpanGridLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, columnWidth, orientation, reverseLayout);
        setSpanCount(getInitialSpanCount());
    }

    @Override
    final protected void calculateNewSpanCount(int width, int height) {
        //nothing here - we want to keep our span count
    }

    /**
     * Subclasses override this to choose another fixed column count; the default is two.
     */
    protected int getInitialSpanCount() {
        return 2;
    }
}
