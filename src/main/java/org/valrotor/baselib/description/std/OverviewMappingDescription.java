/*
 * Holds three fixed overview descriptions plus a string-keyed map, and resolves module names,
 * index paths and element ids to a description by looking them up in that map. Module names are
 * used as keys directly, while index paths and element ids are first turned into keys by
 * OverviewDescriptionHelper, so the map must have been filled using those same key forms.
 * setOverviewMapping must be called before any keyed lookup or getAllOverviewDescriptions, because
 * those dereference the map field and would otherwise throw a NullPointerException.
 */
package org.valrotor.baselib.description.std;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewMappingDescription;
import org.valrotor.baselib.helper.OverviewDescriptionHelper;

public class OverviewMappingDescription implements IOverviewMappingDescription {

    private IOverviewDescription mainOverview;
    private IOverviewDescription defaultOverview;
    private IOverviewDescription searchOverview;

    private Map<String, IOverviewDescription> overviewDescriptionMapping;

    @Override
    public IOverviewDescription getMainOverview() {
        return mainOverview;
    }

    public void setMainOverview(final IOverviewDescription mainOverview) {
        this.mainOverview = mainOverview;
    }

    @Override
    public IOverviewDescription getDefaultOverview() {
        return defaultOverview;
    }

    public void setDefaultOverview(final IOverviewDescription defaultOverview) {
        this.defaultOverview = defaultOverview;
    }

    @Override
    public IOverviewDescription getSearchOverview() {
        return searchOverview;
    }

    public void setSearchOverview(final IOverviewDescription searchOverview) {
        this.searchOverview = searchOverview;
    }

    public void setOverviewMapping(final Map<String, IOverviewDescription> overviewDescriptionMapping) {
        // Stores the caller's map itself, not a copy, so later changes to that map change what the
        // lookups return.
        this.overviewDescriptionMapping = overviewDescriptionMapping;
    }

    @Override
    public IOverviewDescription getOverviewForModule(final String module) {
        // Map.get returns null when no key matches, and nothing here falls back to
        // defaultOverview, so an unknown module yields null.
        return overviewDescriptionMapping.get(module);
    }

    @Override
    public IOverviewDescription getOverviewForIndexPath(final String indexPath) {
        // The same index path always yields the same key, so an entry stored under the helper's
        // output for that path is found here.
        final String key = OverviewDescriptionHelper.addPrefixForIndexPath(indexPath);
        return overviewDescriptionMapping.get(key);
    }

    @Override
    public IOverviewDescription getOverviewForElementId(final long elementId) {
        final String key = OverviewDescriptionHelper.addPrefixForElementId(elementId);
        return overviewDescriptionMapping.get(key);
    }

    @Override
    public List<IOverviewDescription> getAllOverviewDescriptions() {
        // Copies the values into a new ArrayList, so the caller may change the list without
        // touching the map; order follows the map's own iteration, and a description mapped under
        // two keys appears twice.
        return new ArrayList<IOverviewDescription>(overviewDescriptionMapping.values());
    }

}
