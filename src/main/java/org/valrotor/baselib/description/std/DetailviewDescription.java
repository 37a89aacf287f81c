/*
 * Mutable bean implementing IDetailviewDescription; each of its three fields is written by one
 * setter and returned unchanged by the matching getter, with no checks.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.fragments.IDetailsFragment;

public class DetailviewDescription implements IDetailviewDescription {

    private Class<? extends IDetailsFragment> detailsFragment;
    private Class<? extends IElementsManager> elementsManager;
    /**
     * Typed Integer rather than int, so it starts as null and can be set back to null; a caller
     * that unboxes the returned value into an int without checking will get a NullPointerException
     * when it is null.
     */
    private Integer quickNavMenuResource;

    @Override
    public Class<? extends IDetailsFragment> getDetailsFragment() {
        return detailsFragment;
    }

    public void setDetailsFragment(final Class<? extends IDetailsFragment> detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public Class<? extends IElementsManager> getElementsManager() {
        return elementsManager;
    }

    public void setElementsManager(final Class<? extends IElementsManager> elementsManager) {
        this.elementsManager = elementsManager;
    }

    @Override
    public Integer getQuickNavMenuResource() {
        return quickNavMenuResource;
    }

    public void setQuickNavMenuResource(final Integer quickNavMenuResource) {
        this.quickNavMenuResource = quickNavMenuResource;
    }

}
