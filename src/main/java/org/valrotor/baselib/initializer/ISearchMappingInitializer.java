package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.ISearchDescriptionMapping;

/**
 * Builds the app's {@link ISearchDescriptionMapping}. The implementing class is named by the string
 * resource searchMappingInitializer.
 */
public interface ISearchMappingInitializer {

    ISearchDescriptionMapping build(Context context);
}
