package org.valrotor.baselib.adapter;

import android.view.View;

import org.valrotor.baselib.view.std.RowHeader;

public interface IOverviewQuickNavClickListener {

    /**
     * @param position position of the header in the quick navigation list
     */
    void onOverviewQuickNavSectionItemClicked(View sectionHeaderView, RowHeader sectionHeader, int position);
}
