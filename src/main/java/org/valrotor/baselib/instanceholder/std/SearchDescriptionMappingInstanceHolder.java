/*
 * Gives static access to one ISearchDescriptionMapping: the first initialize(Context) loads an
 * initializer class named in a string resource and keeps the mapping it builds, while get()
 * returns that mapping or throws IllegalStateException if none was stored.
 */
package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.ISearchDescriptionMapping;
import org.valrotor.baselib.initializer.ISearchMappingInitializer;

/**
 * Provides static access to {@link ISearchDescriptionMapping} object.
 */
public class SearchDescriptionMappingInstanceHolder {
    private static ISearchDescriptionMapping instance = null;

    public static void initialize(Context context) {
        // A context passed after the first successful build has no effect.
        if (instance == null) {
            ISearchMappingInitializer initializer =
                    (ISearchMappingInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.searchMappingInitializer));
            instance = initializer.build(context);
        }
    }

    public static ISearchDescriptionMapping get() {
        if (instance == null) {
            throw new IllegalStateException("Instance is null!");
        }
        return instance;
    }
}
