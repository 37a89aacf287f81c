/*
 * Callback that reports a click on an overview row with its view, row item and position.
 */
package org.valrotor.baselib.adapter;

import android.view.View;

import org.valrotor.baselib.view.IRowItem;

public interface IOverviewRowItemClickListener {

    void onOverviewRowItemClicked(View view, IRowItem rowItem, int position);
}
