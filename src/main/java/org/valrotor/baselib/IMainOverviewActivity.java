package org.valrotor.baselib;

import android.support.v4.app.Fragment;

/**
 * Activity hosting the overview, the navigation drawer and, in dual-panel layout, the details pane.
 */
public interface IMainOverviewActivity extends IBaseActivity {

    void changeFragment(Fragment fragment, boolean addToBackstack);

    void hideDetailsFragment();

    void showHomeIcon();

    void showBackIcon();

    void inflateDetailsToolbar(int menuId, Fragment detailsFragment);

    /**
     * @param navDrawerItemPosition position of the entry in the drawer menu
     */
    void selectNavDrawerItem(int navDrawerItemPosition);
}
