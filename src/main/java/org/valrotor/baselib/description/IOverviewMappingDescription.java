/*
 * Declares lookup of overview descriptions: three fixed ones (main, default, search), keyed
 * lookups by module name, index path or element id, and a list of every mapped description.
 */
package org.valrotor.baselib.description;

import java.util.List;

public interface IOverviewMappingDescription {

    IOverviewDescription getMainOverview();

    IOverviewDescription getDefaultOverview();

    IOverviewDescription getSearchOverview();

    IOverviewDescription getOverviewForModule(String module);

    IOverviewDescription getOverviewForIndexPath(String indexPath);

    IOverviewDescription getOverviewForElementId(long elementId);

    List<IOverviewDescription> getAllOverviewDescriptions();

}
