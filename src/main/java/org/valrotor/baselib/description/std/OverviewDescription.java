/*
 * Mutable bean implementing IOverviewDescription: a flag and six Class references describe which
 * types build the overview, and three object fields hold the sorting, decorators and row layout to
 * use. Each getter returns its field exactly as the matching setter stored it, with no checks or
 * copying. The flag starts false and every other field null, so an overview built from a partly
 * filled description sees null for every slot not set.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.layoutmanager.ILayoutManager;
import org.valrotor.baselib.layoutmanager.std.OverviewSpanSizeLookup;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;

public class OverviewDescription implements IOverviewDescription {

    private boolean showSectionQuickNavList;
    private Class<? extends IOverviewRowElementsAdapter> adapter;
    private Class<? extends ILayoutManager> layoutManager;
    /**
     * Bounded by the concrete class OverviewSpanSizeLookup rather than an interface, so only that
     * class or a subclass of it can be supplied.
     */
    private Class<? extends OverviewSpanSizeLookup> gridLayoutSpanSizeLookup;
    private Class<? extends IOverviewFragment> overviewFragment;
    private Class<? extends IElementsManager> elementsManager;
    private Class<? extends IDatasourceManager> datasourceManager;

    /**
     * The field name differs from its accessors getOverviewSorting and setOverviewSorting, which
     * both read and write this field.
     */
    private IOverviewSortingDescription overviewSortingDescription;
    /**
     * The array reference is stored and returned as is; a caller that writes into the returned
     * array changes the decorators that every later caller of getRowElementsDecorators sees.
     */
    private IRowElementsDecorator[] rowElementsDecorators;
    /**
     * The same row layout object may be set on several descriptions; since RowLayoutDescription is
     * mutable, a change made to it through one description reaches all of them.
     */
    private IRowLayoutDescription rowLayoutDescription;

    @Override
    public boolean showSectionQuickNavList() {
        return showSectionQuickNavList;
    }

    public void setShowSectionQuickNavList(final boolean showSectionQuickNavList) {
        this.showSectionQuickNavList = showSectionQuickNavList;
    }

    @Override
    public Class<? extends IOverviewRowElementsAdapter> getAdapter() {
        return adapter;
    }

    public void setAdapter(final Class<? extends IOverviewRowElementsAdapter> adapter) {
        this.adapter = adapter;
    }

    @Override
    public Class<? extends ILayoutManager> getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(final Class<? extends ILayoutManager> layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public Class<? extends OverviewSpanSizeLookup> getGridLayoutSpanSizeLookup() {
        return gridLayoutSpanSizeLookup;
    }

    public void setGridLayoutSpanSizeLookup(final Class<? extends OverviewSpanSizeLookup> gridLayoutSpanSizeLookup) {
        this.gridLayoutSpanSizeLookup = gridLayoutSpanSizeLookup;
    }

    @Override
    public Class<? extends IElementsManager> getElementsManager() {
        return elementsManager;
    }

    public void setElementsManager(final Class<? extends IElementsManager> elementsManager) {
        this.elementsManager = elementsManager;
    }

    @Override
    public Class<? extends IDatasourceManager> getDatasourceManager() {
        return datasourceManager;
    }

    public void setDatasourceManager(final Class<? extends IDatasourceManager> datasourceManager) {
        this.datasourceManager = datasourceManager;
    }

    @Override
    public Class<? extends IOverviewFragment> getOverviewFragment() {
        return overviewFragment;
    }

    public void setOverviewFragment(final Class<? extends IOverviewFragment> overviewFragment) {
        this.overviewFragment = overviewFragment;
    }

    @Override
    public IOverviewSortingDescription getOverviewSorting() {
        return overviewSortingDescription;
    }

    public void setOverviewSorting(final IOverviewSortingDescription overviewSortingDescription) {
        this.overviewSortingDescription = overviewSortingDescription;
    }

    @Override
    public IRowElementsDecorator[] getRowElementsDecorators() {
        return rowElementsDecorators;
    }

    public void setRowElementsDecorators(final IRowElementsDecorator[] rowElementsDecorators) {
        this.rowElementsDecorators = rowElementsDecorators;
    }

    @Override
    public IRowLayoutDescription getRowLayoutDescription() {
        return rowLayoutDescription;
    }

    public void setRowLayoutDescription(final IRowLayoutDescription rowLayoutDescription) {
        this.rowLayoutDescription = rowLayoutDescription;
    }

}
