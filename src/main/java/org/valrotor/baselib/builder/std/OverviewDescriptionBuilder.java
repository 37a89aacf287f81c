/*
 * Describes how an overview list is shown and fed: the fragment, adapter, layout manager, grid
 * span-size lookup, elements and datasource managers, sorting, row layout and row decorators. Each
 * setter checks and stores one setting and returns the builder for chaining. build() copies all
 * ten settings onto a fresh OverviewDescription without filling any gaps. The fragment, sorting
 * and row layout start as null and stay null unless set, while the rest start at library classes
 * or the default decorator set.
 */
package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.adapter.IOverviewRowElementsAdapter;
import org.valrotor.baselib.adapter.std.OverviewRowElementsAdapter;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.db.std.DatabaseDatasourceManager;
import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.description.std.OverviewDescription;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.layoutmanager.ILayoutManager;
import org.valrotor.baselib.layoutmanager.std.OverviewGridLayoutManager;
import org.valrotor.baselib.layoutmanager.std.OverviewLinearLayoutManager;
import org.valrotor.baselib.layoutmanager.std.OverviewSpanSizeLookup;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;
import org.valrotor.baselib.view.decorators.std.AlphabetSectionDecorator;
import org.valrotor.baselib.view.decorators.std.RowIconsDatabaseDecorator;

public class OverviewDescriptionBuilder {

    /**
     * This array is created once for the class, so every builder that keeps the defaults shares
     * the same array and the same two decorator instances.
     */
    private static final IRowElementsDecorator[] DEFAULT_DECORATORS = new IRowElementsDecorator[] {
            new AlphabetSectionDecorator(), new RowIconsDatabaseDecorator()};

    /**
     * Null unless withOverviewFragment is called, and build() passes it on as null.
     */
    private Class<? extends IOverviewFragment> overviewFragment = null;
    private boolean showSectionQuickNavList = true;
    private Class<? extends IOverviewRowElementsAdapter> adapter =
            OverviewRowElementsAdapter.class;
    /**
     * Linear layout is the default. The span-size lookup below is stored and passed on whichever
     * layout manager is chosen.
     */
    private Class<? extends ILayoutManager> layoutManager =
            OverviewLinearLayoutManager.class;
    private Class<? extends IElementsManager> elementsManager =
            DatabaseElementsManager.class;
    private Class<? extends IDatasourceManager> datasourceManager =
            DatabaseDatasourceManager.class;
    private Class<? extends OverviewSpanSizeLookup> gridLayoutSpanSizeLookup =
            OverviewSpanSizeLookup.class;
    /**
     * Holds the shared default array by reference until it is replaced or reset.
     */
    private IRowElementsDecorator[] rowElementsDecorators = DEFAULT_DECORATORS;
    private IOverviewSortingDescription overviewSorting = null;
    private IRowLayoutDescription rowLayoutDescription = null;

    public OverviewDescriptionBuilder() {
    }

    public OverviewDescriptionBuilder withOverviewFragment(
            Class<? extends IOverviewFragment> overviewFragment) {
        if (overviewFragment == null) {
            throw new IllegalArgumentException("Overview fragment cannot be null");
        }

        this.overviewFragment = overviewFragment;
        return this;
    }

    public OverviewDescriptionBuilder showSectionQuickNavList(boolean showIt) {
        this.showSectionQuickNavList = showIt;
        return this;
    }

    public OverviewDescriptionBuilder withAdapter(
            Class<? extends IOverviewRowElementsAdapter> adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("Adapter cannot be null");
        }

        this.adapter = adapter;
        return this;
    }

    public OverviewDescriptionBuilder withLayoutManager(
            Class<? extends ILayoutManager> layoutManager) {
        if (layoutManager == null) {
            throw new IllegalArgumentException("LayoutManager cannot be null");
        }

        // isAssignableFrom accepts the two named managers and any subclass of them. For example, a
        // class that only implements ILayoutManager is rejected.
        if (!OverviewGridLayoutManager.class.isAssignableFrom(layoutManager) &&
                !OverviewLinearLayoutManager.class.isAssignableFrom(layoutManager)) {
            throw new IllegalArgumentException("LayoutManager must be a subclass of " +
                    "OverviewGridLayoutManager or OverviewLinearLayoutManager");
        }

        this.layoutManager = layoutManager;
        return this;
    }

    public OverviewDescriptionBuilder withGridLayoutSpanSizeLookup(
            Class<? extends OverviewSpanSizeLookup> gridLayoutSpanSizeLookup) {

        if (gridLayoutSpanSizeLookup == null) {
            throw new IllegalArgumentException("SpanSizeLookup cannot be null");
        }

        this.gridLayoutSpanSizeLookup = gridLayoutSpanSizeLookup;
        return this;
    }

    public OverviewDescriptionBuilder withElementsManager(
            Class<? extends IElementsManager> elementsManager) {

        if (elementsManager == null) {
            throw new IllegalArgumentException("ElementsManager cannot be null");
        }

        this.elementsManager = elementsManager;
        return this;
    }

    public OverviewDescriptionBuilder withDatasourceManager(
            Class<? extends IDatasourceManager> datasourceManager) {

        if (datasourceManager == null) {
            throw new IllegalArgumentException("DatasourceManager cannot be null");
        }

        this.datasourceManager = datasourceManager;
        return this;
    }

    public OverviewDescriptionBuilder withOverviewSorting(
            IOverviewSortingDescription overviewSorting) {

        if (overviewSorting == null) {
            throw new IllegalArgumentException("Overview sorting cannot be null");
        }

        this.overviewSorting = overviewSorting;
        return this;
    }

    public OverviewDescriptionBuilder withRowLayoutDescription(
            IRowLayoutDescription rowLayoutDescription) {

        if (rowLayoutDescription == null) {
            throw new IllegalArgumentException("Row layout description cannot be null");
        }

        this.rowLayoutDescription = rowLayoutDescription;
        return this;
    }

    public OverviewDescriptionBuilder withRowElementsDecorator(
            IRowElementsDecorator... rowElementsDecorators) {

        // A call with no arguments yields an empty array, which passes this check and leaves no
        // decorators. Only an explicit null array is rejected.
        if (rowElementsDecorators == null) {
            throw new IllegalArgumentException("Post processor cannot be null");
        }

        // The caller's array is stored by reference, so later writes to it are visible to this
        // builder.
        this.rowElementsDecorators = rowElementsDecorators;
        return this;
    }

    public OverviewDescriptionBuilder resetRowElementsDecorators() {
        // Unlike an empty varargs call, this leaves null, and build() passes null on to the
        // description.
        this.rowElementsDecorators = null;
        return this;
    }

    /**
     * No defaults are filled in here, so any null left in a field reaches the description
     * unchanged.
     */
    public IOverviewDescription build() {
        OverviewDescription description = new OverviewDescription();
        description.setOverviewFragment(overviewFragment);
        description.setShowSectionQuickNavList(showSectionQuickNavList);
        description.setAdapter(adapter);
        description.setLayoutManager(layoutManager);
        description.setGridLayoutSpanSizeLookup(gridLayoutSpanSizeLookup);
        description.setElementsManager(elementsManager);
        description.setDatasourceManager(datasourceManager);
        description.setOverviewSorting(overviewSorting);
        description.setRowLayoutDescription(rowLayoutDescription);
        description.setRowElementsDecorators(rowElementsDecorators);
        return description;
    }
}
