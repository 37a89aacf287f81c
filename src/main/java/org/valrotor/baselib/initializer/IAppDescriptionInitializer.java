package org.valrotor.baselib.initializer;

import android.content.Context;

import org.valrotor.baselib.description.IAppDescription;

/**
 * Builds the app's {@link IAppDescription}. The implementing class is named by the string
 * resource appDescriptionInitializer.
 */
public interface IAppDescriptionInitializer {

    IAppDescription build(Context context);
}
