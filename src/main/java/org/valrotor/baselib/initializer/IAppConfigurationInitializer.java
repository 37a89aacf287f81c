package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.IAppConfiguration;

/**
 * Builds the app's {@link IAppConfiguration}. The implementing class is named by the string
 * resource appConfigurationInitializer.
 */
public interface IAppConfigurationInitializer {

    IAppConfiguration build(Context context);
}
