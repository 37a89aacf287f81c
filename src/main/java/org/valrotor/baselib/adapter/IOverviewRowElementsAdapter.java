/*
 * Extends the recycler adapter contract with the setters an overview list needs (layout manager,
 * item click listener, row layout description) plus a full change notification.
 */
package org.valrotor.baselib.adapter;

import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.layoutmanager.ILayoutManager;

public interface IOverviewRowElementsAdapter extends IRecyclerViewAdapter {

    void setLayoutManager(ILayoutManager layoutManager);

    void setOnClickListener(IOverviewRowItemClickListener onClickListener);

    void setRowLayout(IRowLayoutDescription rowLayout);

    void notifyDataSetChanged();
}
