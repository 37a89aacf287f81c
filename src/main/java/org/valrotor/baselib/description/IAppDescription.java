/*
 * Declares which concrete classes the app plugs into its shared screens: the main overview
 * activity, the overview and search fragments, the details activity, four further fragments and
 * the navigation drawer click handler. Every member returns a Class object bounded to the expected
 * supertype, not an instance.
 */
package org.valrotor.baselib.description;

import org.valrotor.baselib.IDetailsActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.handler.NavigationMenuClickHandler;

public interface IAppDescription {

    Class<? extends IMainOverviewActivity> getOverviewActivity();

    Class<? extends IOverviewFragment> getOverviewFragment();

    Class<? extends IOverviewFragment> getSearchFragment();

    Class<? extends IDetailsActivity> getDetailsActivity();

    Class<? extends IBaseFragment> getReferencesFragment();

    Class<? extends IBaseFragment> getSettingsFragment();

    Class<? extends IBaseFragment> getInAppPurchaseFragment();

    Class<? extends IBaseFragment> getTermsOfUseFragment();

    Class<? extends NavigationMenuClickHandler> getNavigationDrawerMenuClickHandler();

}
