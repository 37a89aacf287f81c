/*
 * Assembles the table that picks an overview description: a main overview, a default overview, a
 * search overview and a map from keys to per-target descriptions. Module names are used as keys as
 * given. Index paths and element ids pass through OverviewDescriptionHelper to get prefixed keys,
 * and each final key may be registered only once. build() fills in the default from a fresh
 * OverviewDescriptionBuilder when none was set and lets the search overview fall back to the
 * default.
 */
package org.valrotor.baselib.builder.std;

import java.util.HashMap;
import java.util.Map;

import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewMappingDescription;
import org.valrotor.baselib.description.std.OverviewMappingDescription;
import org.valrotor.baselib.helper.OverviewDescriptionHelper;

public class OverviewMappingDescriptionBuilder {

    /**
     * Unlike the default, the main overview gets no fallback in build() and stays null unless set.
     */
    private IOverviewDescription mainOverview = null;

    private IOverviewDescription defaultOverview = null;

    private IOverviewDescription searchOverview = null;

    /**
     * All three registration methods write here, so a duplicate is detected on the final key
     * string.
     */
    private Map<String, IOverviewDescription> overviewDescriptionMapping = new HashMap<>();

    public OverviewMappingDescriptionBuilder withMainOverview(IOverviewDescription description) {

        if (description == null) {
            throw new IllegalArgumentException("Main overview cannot be null");
        }

        this.mainOverview = description;
        return this;
    }

    public OverviewMappingDescriptionBuilder withDefaultOverview(IOverviewDescription description) {

        if (description == null) {
            throw new IllegalArgumentException("Default overview cannot be null");
        }

        this.defaultOverview = description;
        return this;
    }

    public OverviewMappingDescriptionBuilder withSearchOverview(IOverviewDescription description) {
        // search overview can be null
        this.searchOverview = description;
        return this;
    }

    public OverviewMappingDescriptionBuilder withOverviewForModule(
            String module, IOverviewDescription description) {

        if (description == null) {
            throw new IllegalArgumentException("Overview description cannot be null");
        }

        // Registering the same module twice throws instead of replacing the first description.
        if (overviewDescriptionMapping.containsKey(module)) {
            throw new IllegalArgumentException("Key was already registered: " + module);
        }

        overviewDescriptionMapping.put(module, description);

        return this;
    }

    public OverviewMappingDescriptionBuilder withOverviewForIndexPath(
            String indexPath, IOverviewDescription description) {

        if (description == null) {
            throw new IllegalArgumentException("Overview description cannot be null");
        }

        String key = OverviewDescriptionHelper.addPrefixForIndexPath(indexPath);

        if (overviewDescriptionMapping.containsKey(key)) {
            // The message shows the raw index path, not the prefixed key that collided.
            throw new IllegalArgumentException("Key was already registered: " + indexPath);
        }

        overviewDescriptionMapping.put(key, description);

        return this;
    }

    public OverviewMappingDescriptionBuilder withOverviewForId(
            long elementId, IOverviewDescription description) {

        if (description == null) {
            throw new IllegalArgumentException("Overview description cannot be null");
        }

        String key = OverviewDescriptionHelper.addPrefixForElementId(elementId);

        if (overviewDescriptionMapping.containsKey(key)) {
            throw new IllegalArgumentException("Key was already registered: " + elementId);
        }

        overviewDescriptionMapping.put(key, description);

        return this;
    }

    public IOverviewMappingDescription build() {

        if (defaultOverview == null) {
            // The generated default is written into the builder, so later build() calls reuse the
            // same instance.
            defaultOverview = new OverviewDescriptionBuilder().build();
        }

        if (searchOverview == null) {
            // With neither overview set, both fields end up referring to one generated
            // description.
            searchOverview = defaultOverview;
        }

        OverviewMappingDescription description = new OverviewMappingDescription();
        description.setMainOverview(mainOverview);
        description.setDefaultOverview(defaultOverview);
        description.setSearchOverview(searchOverview);
        // The builder's own map is handed over.
        description.setOverviewMapping(overviewDescriptionMapping);

        return description;
    }
}
