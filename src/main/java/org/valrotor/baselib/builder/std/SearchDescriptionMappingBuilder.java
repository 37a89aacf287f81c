/*
 * Builds the search mapping with the list of elements manager classes that a search runs through.
 */
package org.valrotor.baselib.builder.std;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.description.ISearchDescriptionMapping;
import org.valrotor.baselib.description.std.SearchDescriptionMapping;

/**
 * Builder for the search mapping. The search uses the DatabaseElementsManager.
 */
public class SearchDescriptionMappingBuilder {

    private List<Class<? extends IElementsManager>> elementsManagers = new ArrayList<>();

    public SearchDescriptionMappingBuilder() {
        // DatabaseElementsManager is added in the constructor, so each builder starts with exactly
        // this one class in its list.
        elementsManagers.add(DatabaseElementsManager.class);
    }

    public ISearchDescriptionMapping build() {
        SearchDescriptionMapping mapping = new SearchDescriptionMapping();
        // The list holds classes, not instances. Each class needs the Context constructor that
        // IElementsManager asks for.
        mapping.setElementsManagersForSearch(elementsManagers);
        return mapping;
    }
}
