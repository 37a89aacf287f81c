/*
 * Collects one details view description per module name and builds a mapping description from
 * them. Every build adds a default description made by a fresh DetailviewDescriptionBuilder.
 * Modules without their own entry fall back to that default.
 */
package org.valrotor.baselib.builder.std;

import java.util.HashMap;
import java.util.Map;

import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.IDetailviewMappingDescription;
import org.valrotor.baselib.description.std.DetailviewMappingDescription;

/**
 * Maps module names to details view descriptions. Modules without a mapping get a default
 * description built with the DetailviewDescriptionBuilder defaults.
 */
public class DetailviewMappingDescriptionBuilder {

    private Map<String, IDetailviewDescription> detailviewMapping = new HashMap<>();

    public DetailviewMappingDescriptionBuilder withDetailviewForModule(
            String module, IDetailviewDescription description) {

        // A module can't be given a null description, so any module found in the map has a usable
        // one.
        if (description == null) {
            throw new IllegalArgumentException("Detailview description cannot be null");
        }

        // Each module can be registered only once. A second call with the same name throws instead
        // of replacing the first. A null module name is also a valid HashMap key and can be
        // registered once.
        if (detailviewMapping.containsKey(module)) {
            throw new IllegalArgumentException("Key was already registered: " + module);
        }

        detailviewMapping.put(module, description);
        return this;
    }

    public IDetailviewMappingDescription build() {
        DetailviewMappingDescription description = new DetailviewMappingDescription();
        description.setDefaultDetailview(new DetailviewDescriptionBuilder().build());
        // The builder's own map is handed over. Registrations made after build use that same map.
        description.setDetailviewMapping(detailviewMapping);
        return description;
    }
}
