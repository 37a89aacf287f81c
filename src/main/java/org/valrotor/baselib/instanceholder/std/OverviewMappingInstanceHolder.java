/*
 * Stores one IOverviewMappingDescription in a static field, filled on the first
 * initialize(Context) by an initializer whose class is named in a string resource; get() must
 * follow that call and throws IllegalStateException otherwise.
 */
package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IOverviewMappingDescription;
import org.valrotor.baselib.initializer.IOverviewMappingInitializer;

/**
 * Provides static access to {@link IOverviewMappingDescription} object.
 */
public class OverviewMappingInstanceHolder {
    private static IOverviewMappingDescription instance = null;

    public static void initialize(Context context) {
        if (instance == null) {
            IOverviewMappingInitializer initializer =
                    (IOverviewMappingInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.overviewMappingInitializer));
            // A null result from build leaves the field empty, so get() keeps failing and the next
            // initialize call tries again.
            instance = initializer.build(context);
        }
    }

    public static IOverviewMappingDescription get() {
        if (instance == null) {
            throw new IllegalStateException("Instance is null");
        }
        return instance;
    }
}
