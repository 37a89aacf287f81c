package org.valrotor.baselib.layoutmanager.std;

import android.support.v7.widget.GridLayoutManager;

import org.valrotor.baselib.adapter.IRecyclerViewAdapter;

/**
 * Provides the default span lookup for the item paddings in overview fragments:
 * <ul>
 * <li> headers and single element span sizes are bound to total size of span size (both values)</li>
 * <li> all other elements rely on default </li>
 * </ul>
 */
public class OverviewSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    protected final IRecyclerViewAdapter mAdapter;
    protected final GridLayoutManager mLayoutManager;

    public OverviewSpanSizeLookup(IRecyclerViewAdapter adapter, GridLayoutManager layoutManager) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Headers and single elements span the whole row at the current span count, so they follow
        // span changes; every other item takes one span.
        return mAdapter.isHeader(position) || mAdapter.isSingleElement(position) ? mLayoutManager.getSpanCount() :  1;
    }
}
