/*
 * Shows the preferences from R.xml.preferences and uses the chosen entry as the summary of list
 * preferences. While resumed, it listens for shared-preference changes. Any change sets a reload
 * mark, and a language change also reapplies the locale and recreates the activity. The mark is
 * kept across recreation in the saved state and reported on back press as the reload.overview
 * extra.
 */
package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.manager.std.AppPreferencesManager;

public class SettingsFragment extends PreferenceFragmentCompat implements IBaseFragment, SharedPreferences.OnSharedPreferenceChangeListener {

    private boolean mReloadOverview = false;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        // A language change recreates the screen; the reload mark survives it.
        if (savedInstanceState != null) {
            mReloadOverview = savedInstanceState.getBoolean("reload.overview");
        }
        init();
        AppLogger.traceMethodStop();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onActivityCreated, or the mark is lost when a
        // language change recreates the activity.
        outState.putBoolean("reload.overview", mReloadOverview);
    }

    protected void init() {
        // Each of these keys must name a ListPreference in the XML, or the cast in
        // setSummaryForListPreference fails.
        setSummaryForListPreference(AppPreferencesManager.PREF_LANGUAGE);
        setSummaryForListPreference(AppPreferencesManager.PREF_SORTING);
        setSummaryForListPreference(AppPreferencesManager.PREF_FONT_SCALING);
    }

    private void setSummaryForListPreference(String preferenceKey) {
        ListPreference listPreference = (ListPreference) findPreference(preferenceKey);
        // getEntry is the label of the current value, so the summary shows what the user picked
        // rather than the stored value.
        listPreference.setSummary(listPreference.getEntry());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        AppLogger.logDebug("User preferences changed: " + key);
        // Set for every key, including a language change, before the activity is recreated.
        mReloadOverview = true;
        if (AppPreferencesManager.PREF_LANGUAGE.equals(key)) {
            ApplicationContextHelper.manipulateBaseContextForLocale(getContext());
            getActivity().recreate();
        }
        Preference pref = findPreference(key);
        // Only list preferences get their summary refreshed to the newly chosen entry.
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            listPref.setSummary(listPref.getEntry());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.traceActivityStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.traceActivityResume();
        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // The title and drawer highlight apply only when the host is the main overview activity;
        // other hosts keep their own toolbar.
        if (getActivity() instanceof IMainOverviewActivity) {
            ActivityHelper.setToolbarTitle(getActivity(), R.string.sf_heading);
            ((IMainOverviewActivity) getActivity()).selectNavDrawerItem(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.traceActivityPause();
        // Unregister the listener whenever a key changes
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (mReloadOverview) {
            intent.putExtra("reload.overview", true);
        }
        // The result is always RESULT_OK; the extra tells the caller whether to reload the
        // overview.
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

}
