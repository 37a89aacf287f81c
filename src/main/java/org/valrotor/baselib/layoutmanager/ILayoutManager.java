package org.valrotor.baselib.layoutmanager;

import android.content.Context;
import android.view.ViewGroup;

import org.valrotor.baselib.layoutmanager.std.ViewDimensions;

/**
 * Lets a layout manager tell callers how to size item rows for a given populationSize.
 * Implementations read the parent's measured size, so they give useful values only after
 * measuring.
 */
public interface ILayoutManager {

    /**
     * Retrieves the information if item rows defined by row population needs to be aligned to full height.<br/>
     * @param parent the parent view outside to original view where item rows are to be placed
     * @param context the context of this call
     * @param populationSize the populationSize for this layout.
     * @return true, if rows have to be aligned, false otherwise
     */
    boolean isRowScalingNeeded(ViewGroup parent, Context context, int populationSize);

    /**
     * Returns the dimensions for an item row defined with given population size.
     * @param parent the parent view outside to original view where item rows are to be placed
     * @param context the context of this call
     * @param populationSize the populationSize for this layout.
     * @return the dimensions of an item row
     */
    ViewDimensions calculateRowItemDimension(ViewGroup parent, Context context, int populationSize);
}
