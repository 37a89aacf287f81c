package org.valrotor.baselib.instanceholder.std;

import android.content.Context;

import org.valrotor.baselib.R;
import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.description.IAppConfiguration;
import org.valrotor.baselib.initializer.IAppConfigurationInitializer;

/**
 * Static holder class for accessing the instance of {@link IAppConfiguration}.
 */
public class AppConfigurationInstanceHolder {
    /**
     * Stays null until initialize runs; get refuses to hand it out before then.
     */
    private static IAppConfiguration instance = null;

    /**
     * Initializes the instance of {@link IAppConfiguration} initializer via {@link InstantiationHelper} and builds this as instance using the {@link IAppConfigurationInitializer#build(Context)} method.
     * @param context the context for this instance.
     */
    public static void initialize(Context context) {
        // Only the first call builds the instance; later calls keep it, whatever context they
        // pass.
        if (instance == null) {
            // The class named by the appConfigurationInitializer string resource must implement
            // IAppConfigurationInitializer, or the cast fails.
            IAppConfigurationInitializer initializer =
                    (IAppConfigurationInitializer) InstantiationHelper.instantiateClassName(context.getString(R.string.appConfigurationInitializer));
            instance = initializer.build(context);
        }
    }

    /**
     * Returns the instance of {@link IAppConfiguration}
     * @return instance
     */
    public static IAppConfiguration get() {
        if (instance == null) {
            throw new IllegalStateException("Instance is null!");
        }

        return instance;
    }
}
