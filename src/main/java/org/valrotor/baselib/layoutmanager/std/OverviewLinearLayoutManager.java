/*
 * LinearLayoutManager that also answers the ILayoutManager sizing questions for a list whose rows
 * share the parent's measured height.
 */
package org.valrotor.baselib.layoutmanager.std;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import org.valrotor.baselib.R;
import org.valrotor.baselib.layoutmanager.ILayoutManager;

public class OverviewLinearLayoutManager extends LinearLayoutManager implements ILayoutManager {

    public OverviewLinearLayoutManager(Context context) {
        super(context);
    }

    public OverviewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isRowScalingNeeded(ViewGroup parent, Context context, int populationSize) {
        // Scaling is needed when populationSize rows at the minimum row height leave space free;
        // e.g. minimum 100px, 4 rows, parent 600px: 400 < 600 gives true.
        return context.getResources().getDimensionPixelSize(R.dimen.min_row_height)*populationSize < parent.getMeasuredHeight();
    }

    @Override
    public ViewDimensions calculateRowItemDimension(ViewGroup parent, Context context, int populationSize) {
            // Height splits evenly by integer division, dropping leftover pixels; populationSize
            // must be positive.
            return ViewDimensions.of(parent.getMeasuredHeight()/populationSize, parent.getMeasuredWidth());
    }
}
