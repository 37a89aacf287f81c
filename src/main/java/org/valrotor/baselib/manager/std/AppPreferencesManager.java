package org.valrotor.baselib.manager.std;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import org.valrotor.baselib.R;

/**
 * This class provides access to application's preferences:
 * <ul>
 * <li>terms of use is accepted flag</li>
 * <li>preferred language</li>
 * <li>chosen overview sorting index</li>
 * <li>preferred font scaling</li>
 * </ul>
 *
 * Note: Every new preference should be also added to XML resource within resources folder.
 */
public class AppPreferencesManager {
    /** Using system defaults on font scaling. */
    public static final long FONT_SCALING_SYSTEM = -1L;

    /**
     * These keys must match the preferences XML resource so that setDefaultValues fills them.
     */
    public static final String PREF_FONT_SCALING = "pref_font_scaling";
    public static final String PREF_LANGUAGE = "pref_language";
    public static final String PREF_SORTING = "pref_sorting";
    private static final String PREF_TERMS_OF_USE_ACCEPTED = "pref_termsOfUse_accepted";


    /**
     * Synchronizes the default values of all application's preferences with given context.
     * @param context the context where to sync default preferences.
     */
    public static void setDefaultValues(Context context) {
        // With false, defaults are applied only on the first call ever, and values already set are
        // never overwritten.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
    }

    /**
     * Checks if the terms of use already have been accepted by the user
     * @param context the context for shared preferences
     * @return true, if user has accepted terms of use, false otherwise
     */
    public static boolean hasLicenceAccepted(Context context) {
        // Defaults to false when the key was never written, so a fresh install counts as not
        // accepted.
        return getDefaultSharedPreferences(context).getBoolean(PREF_TERMS_OF_USE_ACCEPTED, false);
    }

    /**
     * Sets the terms of use to accepted in application's shared preferences
     * @param context the context for shared preferences
     */
    public static void setLicenceAccepted(Context context) {
        SharedPreferences.Editor editor = getDefaultPreferencesEditor(context);
        editor.putBoolean(PREF_TERMS_OF_USE_ACCEPTED, true);
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // hasLicenceAccepted already sees true.
        editor.apply();
    }

    /**
     * Gets prefered language from preferences.
     * Note: to ensure that this value is present, it has to be explicitely initialized with PreferenceManager.setDefaultValues(this,
     * resource_id, false);
     *
     * @param context current context
     * @return stored preferred language
     */
    public static String getPreferedLanguage(Context context) {
        // Returns null if the defaults were never set.
        return getDefaultSharedPreferences(context).getString(PREF_LANGUAGE, null);
    }

    /**
     * Gets prefered overview sorting from preferences.
     * Note: to ensure that this value is present, it has to be explicitely initialized with PreferenceManager.setDefaultValues(this,
     * resource_id, false);
     *
     * @param context current context
     * @return stored overview sorting index
     */
    public static int getPreferedOverviewSortingIndex(Context context) {
        // The value is kept as a string. If it is missing, Integer.valueOf(null) throws
        // NumberFormatException, so setDefaultValues must run first.
        return Integer.valueOf(getDefaultSharedPreferences(context).getString(PREF_SORTING, null));
    }

    /**
     * Gets prefered font-scaling from preferences.
     * Note: to ensure that this value is present, it has to be explicitely initialized with PreferenceManager.setDefaultValues(this,
     * resource_id, false);
     *
     * @param context current context
     * @return stored font scaling
     */
    public static float getPreferredFontScaling(Context context) {
        // Also stored as a string; a missing value makes Float.valueOf throw. FONT_SCALING_SYSTEM
        // (-1) marks the system default.
        return Float.valueOf(getDefaultSharedPreferences(context).getString(PREF_FONT_SCALING, null));
    }

    /**
     * Helper method to access an editor of application's default sharedPreferences
     * @param context current context
     * @return editor of default sharedPreferences
     */
    public static SharedPreferences.Editor getDefaultPreferencesEditor(Context context) {
        // Changes are lost unless the caller calls apply or commit on the returned editor.
        return getDefaultSharedPreferences(context).edit();
    }

    /**
     * Helper method to access application's default sharedPreferences
     * @param context current context
     * @return default sharedPreferences
     */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
