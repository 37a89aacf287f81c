/*
 * Supplies the application configuration through the base library's initializer interface. Only
 * the database version is set, to 7, and every other value is left to the builder's defaults.
 */
package org.valrotor.oegari.initializer.std;

import android.content.Context;

import org.valrotor.baselib.builder.std.AppConfigurationBuilder;
import org.valrotor.baselib.description.IAppConfiguration;
import org.valrotor.baselib.initializer.IAppConfigurationInitializer;

/**
 * This class defines the applications configuration
 */
public class OgAppConfigurationInitializer implements IAppConfigurationInitializer {

    @Override
    public IAppConfiguration build(Context context) {
        return new AppConfigurationBuilder()
                .withDatabaseVersion(7)
                .build();
    }

}
