/*
 * Maps a navigation-drawer item to a new fragment. The overview, settings or references fragment
 * class comes from AppDescriptionInstanceHolder and is instantiated with the intent's extras as
 * arguments.
 */
package org.valrotor.baselib.handler;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import org.valrotor.baselib.R;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.utils.FragmentHelper;

public class NavigationMenuClickHandler {
    public Fragment getFragmentForMenuEntry(final MenuItem menuItem, final Intent intent) {
        IBaseFragment targetFragment = null;

        // Any other item id leaves targetFragment null, and null is returned.
        if (menuItem.getItemId()==R.id.navdraw_overview) {
            targetFragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getOverviewFragment(), intent.getExtras());
        } else if (menuItem.getItemId()==R.id.navdraw_settings) {
            targetFragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getSettingsFragment(), intent.getExtras());
        } else if (menuItem.getItemId()==R.id.navdraw_info) {
            targetFragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getReferencesFragment(), intent.getExtras());
        }

        // The configured classes must extend Fragment as well as implement IBaseFragment, or this
        // cast throws ClassCastException.
        return (Fragment) targetFragment;
    }
}
