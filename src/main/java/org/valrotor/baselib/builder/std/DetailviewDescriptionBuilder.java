/*
 * Builds the description of the detail view from three settings: the fragment that shows an
 * element, the elements manager that supplies it, and an optional quick-navigation menu resource.
 * Only the fragment has a default. The other two stay null unless set, and build() passes whatever
 * is stored straight to a new DetailviewDescription.
 */
package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.std.DetailviewDescription;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.fragments.WebDetailsFragment;

public class DetailviewDescriptionBuilder {

    private Class<? extends IDetailsFragment> detailsFragment = WebDetailsFragment.class;
    /**
     * Null means no elements manager was chosen. The setter rejects null, so once set it cannot be
     * cleared again.
     */
    private Class<? extends IElementsManager> elementsManager = null;
    /**
     * Boxed Integer so that no menu can be told apart from a resource id. It stays null until the
     * setter is called.
     */
    private Integer quickNavMenuResource = null;

    public DetailviewDescriptionBuilder withDetailsFragment(
            Class<? extends IDetailsFragment> detailsFragment
    ) {
        if (detailsFragment == null) {
            throw new IllegalArgumentException("Details fragment cannot be null");
        }

        this.detailsFragment = detailsFragment;
        return this;
    }

    public DetailviewDescriptionBuilder withElementsManager(
            Class<? extends IElementsManager> elementsManager
    ) {
        if (elementsManager == null) {
            throw new IllegalArgumentException("Elements manager cannot be null");
        }

        this.elementsManager = elementsManager;
        return this;
    }

    public DetailviewDescriptionBuilder withQuickNavMenuResource(int quickNavMenuResource) {
        // Zero and negative ids are rejected, so any stored menu resource is at least 1.
        if (quickNavMenuResource < 1) {
            throw new IllegalArgumentException("Quick nav resource must have a value");
        }

        this.quickNavMenuResource = quickNavMenuResource;
        return this;
    }

    public IDetailviewDescription build() {
        DetailviewDescription description = new DetailviewDescription();
        description.setDetailsFragment(detailsFragment);
        description.setQuickNavMenuResource(quickNavMenuResource);
        description.setElementsManager(elementsManager);

        return description;
    }
}
