/*
 * Declares how one overview list is put together: adapter, layout manager, grid span-size lookup,
 * fragment, elements manager and datasource manager are given as classes, while sorting, row
 * decorators and row layout come as ready objects. The decorators are returned as a plain array,
 * so its length and order are whatever the implementation holds.
 */
package org.valrotor.baselib.description;

import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.layoutmanager.ILayoutManager;
import org.valrotor.baselib.layoutmanager.std.OverviewSpanSizeLookup;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;

public interface IOverviewDescription {

    boolean showSectionQuickNavList();

    Class<? extends IOverviewRowElementsAdapter> getAdapter();

    Class<? extends ILayoutManager> getLayoutManager();

    Class<? extends OverviewSpanSizeLookup> getGridLayoutSpanSizeLookup();

    Class<? extends IOverviewFragment> getOverviewFragment();

    Class<? extends IElementsManager> getElementsManager();

    Class<? extends IDatasourceManager> getDatasourceManager();

    IOverviewSortingDescription getOverviewSorting();

    IRowElementsDecorator[] getRowElementsDecorators();

    IRowLayoutDescription getRowLayoutDescription();
}
