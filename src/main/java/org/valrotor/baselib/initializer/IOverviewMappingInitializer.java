package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.IOverviewMappingDescription;

/**
 * Builds the app's {@link IOverviewMappingDescription}. The implementing class is named by the string
 * resource overviewMappingInitializer.
 */
public interface IOverviewMappingInitializer {

    IOverviewMappingDescription build(Context context);
}
