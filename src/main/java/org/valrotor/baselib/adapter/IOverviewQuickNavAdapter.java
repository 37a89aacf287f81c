package org.valrotor.baselib.adapter;

/**
 * Adapter of the section quick navigation list.
 */
public interface IOverviewQuickNavAdapter extends IRecyclerViewAdapter {

    void setOnClickListener(IOverviewQuickNavClickListener onClickListener);
}
