package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.IDetailviewMappingDescription;

/**
 * Builds the app's {@link IDetailviewMappingDescription}. The implementing class is named by the string
 * resource detailviewMappingInitializer.
 */
public interface IDetailviewMappingInitializer {

    IDetailviewMappingDescription build(Context context);
}
