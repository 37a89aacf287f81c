package org.valrotor.baselib.helper;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import org.valrotor.baselib.manager.std.AppPreferencesManager;

public class ApplicationContextHelper {

    /**
     * Returns a context whose configuration uses the preferred language, or the given context
     * when no language is set.
     */
    public static Context manipulateBaseContextForLocale(final Context context) {
        String language = AppPreferencesManager.getPreferedLanguage(context);
        if (language == null || language.isEmpty()) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
