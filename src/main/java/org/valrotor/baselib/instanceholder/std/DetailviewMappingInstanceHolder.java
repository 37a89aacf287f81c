/*
 * Holds a single IDetailviewMappingDescription for the process: initialize(Context) names the
 * initializer class through a string resource, creates it and stores what its build returns, and
 * get() hands that object out but throws IllegalStateException until then.
 */
package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IDetailviewMappingDescription;
import org.valrotor.baselib.initializer.IDetailviewMappingInitializer;

/**
 * Provides static access to {@link IDetailviewMappingDescription} object.
 */
public class DetailviewMappingInstanceHolder {
    private static IDetailviewMappingDescription instance = null;

    public static void initialize(Context context) {
        if (instance == null) {
            IDetailviewMappingInitializer initializer =
                    (IDetailviewMappingInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.detailviewMappingInitializer));
            instance = initializer.build(context);
        }
    }

    public static IDetailviewMappingDescription get() {
        if (instance == null) {
            throw new IllegalStateException("Detailview mapping description instance is null!");
        }
        return instance;
    }
}
