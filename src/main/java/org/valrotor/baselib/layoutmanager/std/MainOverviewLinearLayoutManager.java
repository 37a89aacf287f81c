/*
 * Linear overview layout whose direction follows the screen, horizontal in landscape and vertical
 * otherwise, and whose row items split the parent's measured size evenly along that direction.
 */
package org.valrotor.baselib.layoutmanager.std;

import android.content.Context;
import android.view.ViewGroup;

import org.valrotor.baselib.helper.ActivityHelper;

public class MainOverviewLinearLayoutManager extends OverviewLinearLayoutManager {

    public MainOverviewLinearLayoutManager(Context context) {
        super(context);
        setOrientation(determineOrientation(context));
    }

    public MainOverviewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // The orientation argument is replaced right after super, so of the caller's layout
        // settings only reverseLayout takes effect.
        setOrientation(determineOrientation(context));
    }

    private int determineOrientation(Context context) {
        int mainLayoutManagerOrientation;
        if (ActivityHelper.isLandscape(context)) {
            mainLayoutManagerOrientation = HORIZONTAL;
        } else {
            //default portrait
            mainLayoutManagerOrientation = VERTICAL;
        }

        return mainLayoutManagerOrientation;
    }

    @Override
    public ViewDimensions calculateRowItemDimension(ViewGroup parent, Context context, int populationSize) {
        int rowHeight;
        int rowWidth;

        // Each item gets 1/populationSize of the axis the list scrolls along and all of the other;
        // e.g. a 1000x600 landscape parent with 4 items gives 250 wide by 600 high. populationSize
        // must be positive, as integer division by zero throws.
        if (ActivityHelper.isLandscape(context)) {
            rowHeight = parent.getMeasuredHeight();
            rowWidth = parent.getMeasuredWidth()/populationSize;
        } else {
            //default portrait
            rowHeight = parent.getMeasuredHeight()/populationSize;
            rowWidth = parent.getMeasuredWidth();
        }

        return ViewDimensions.of(rowHeight, rowWidth);
    }
}
