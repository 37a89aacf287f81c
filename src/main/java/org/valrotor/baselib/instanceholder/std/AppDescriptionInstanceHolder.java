/*
 * Keeps one process-wide IAppDescription, built by an initializer whose class name is read from a
 * string resource; initialize(Context) has to run before get(), which throws IllegalStateException
 * while nothing has been stored.
 */
package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IAppDescription;
import org.valrotor.baselib.initializer.IAppDescriptionInitializer;

/**
 * This class provides static access methods for an instance of {@link IAppDescription}.
 */
public class AppDescriptionInstanceHolder {
    private static IAppDescription instance = null;

    public static void initialize(Context context) {
        // Once a non-null instance is stored, later calls do nothing, so the first successful
        // context decides the result.
        if (instance == null) {
            IAppDescriptionInitializer initializer =
                    (IAppDescriptionInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.appDescriptionInitializer));
            instance = initializer.build(context);
        }
    }

    public static IAppDescription get() {
        if (instance == null) {
            throw new IllegalStateException("Instance is null!");
        }
        return instance;
    }
}
