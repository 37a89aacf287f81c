/*
 * Looks up a module's details view description in a map and falls back to a default description
 * when the map has no entry for the module.
 */
package org.valrotor.baselib.description.std;

import java.util.Map;

import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.IDetailviewMappingDescription;

/**
 * Resolves details view descriptions by module name, falling back to the default description.
 */
public class DetailviewMappingDescription implements IDetailviewMappingDescription {

    /**
     * Returned for every module the map does not resolve.
     */
    private IDetailviewDescription defaultDetailview;
    private Map<String, IDetailviewDescription> detailviewMapping;

    public void setDefaultDetailview(final IDetailviewDescription defaultDetailview) {
        this.defaultDetailview = defaultDetailview;
    }

    /**
     * Must be set before getDetailview is called, because that method dereferences the map without
     * a null check.
     */
    public void setDetailviewMapping(final Map<String, IDetailviewDescription> detailviewMapping) {
        this.detailviewMapping = detailviewMapping;
    }

    @Override
    public IDetailviewDescription getDetailview(final String module) {
        IDetailviewDescription description = detailviewMapping.get(module);
        // A key that maps to a null value also gets the default.
        return description != null ? description : defaultDetailview;
    }

}
