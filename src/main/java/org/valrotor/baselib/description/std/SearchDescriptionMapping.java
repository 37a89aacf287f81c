/*
 * Holds the list of elements manager classes the search uses, set once and read through the
 * interface.
 */
package org.valrotor.baselib.description.std;

import java.util.List;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.description.ISearchDescriptionMapping;

/**
 * Mutable holder of the elements managers the search uses.
 */
public class SearchDescriptionMapping implements ISearchDescriptionMapping {

    private List<Class<? extends IElementsManager>> elementsManagersForSearch;

    @Override
    public List<Class<? extends IElementsManager>> getElementsManagersForSearch() {
        // Returns the stored list itself, so a caller's changes to it show in later calls.
        return elementsManagersForSearch;
    }

    public void setElementsManagersForSearch(final List<Class<? extends IElementsManager>> elementsManagersForSearch) {
        this.elementsManagersForSearch = elementsManagersForSearch;
    }

}
