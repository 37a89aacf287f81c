/*
 * Mutable bean implementing IAppDescription that holds nine Class references, one per screen or
 * handler slot. Each setter overwrites one field and the matching getter returns it unchanged. No
 * field has a default or a check, so an unset slot reads null, and code that creates objects from
 * these classes has to handle null or make sure the setter ran first.
 */
package org.valrotor.baselib.description.std;

import org.valrotor.baselib.IDetailsActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.description.IAppDescription;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.handler.NavigationMenuClickHandler;

public class AppDescription implements IAppDescription {

    /**
     * The bounded wildcard only admits classes implementing IMainOverviewActivity; it guarantees
     * nothing about constructors, so creating an instance from the class can still fail at
     * runtime.
     */
    private Class<? extends IMainOverviewActivity> overviewActivity;
    /**
     * overviewFragment and searchFragment share the same type, so the compiler cannot catch a
     * search class passed to setOverviewFragment or the reverse.
     */
    private Class<? extends IOverviewFragment> overviewFragment;
    private Class<? extends IOverviewFragment> searchFragment;
    private Class<? extends IDetailsActivity> detailsActivity;
    /**
     * These four fields all share Class<? extends IBaseFragment>, so any IBaseFragment class fits
     * any of the four setters; only the setter chosen decides which screen it fills.
     */
    private Class<? extends IBaseFragment> referencesFragment;
    private Class<? extends IBaseFragment> settingsFragment;
    private Class<? extends IBaseFragment> inAppPurchaseFragment;
    private Class<? extends IBaseFragment> termsOfUseFragment;
    /**
     * The field name menuClickHandler differs from its accessors
     * getNavigationDrawerMenuClickHandler and setNavigationDrawerMenuClickHandler, which both read
     * and write this field.
     */
    private Class<? extends NavigationMenuClickHandler> menuClickHandler;

    @Override
    public Class<? extends IMainOverviewActivity> getOverviewActivity() {
        return overviewActivity;
    }

    public void setOverviewActivity(final Class<? extends IMainOverviewActivity> overviewActivity) {
        this.overviewActivity = overviewActivity;
    }

    @Override
    public Class<? extends IOverviewFragment> getOverviewFragment() {
        return overviewFragment;
    }

    public void setOverviewFragment(final Class<? extends IOverviewFragment> overviewFragment) {
        this.overviewFragment = overviewFragment;
    }

    @Override
    public Class<? extends IOverviewFragment> getSearchFragment() {
        return searchFragment;
    }

    public void setSearchFragment(final Class<? extends IOverviewFragment> searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public Class<? extends IDetailsActivity> getDetailsActivity() {
        return detailsActivity;
    }

    public void setDetailsActivity(final Class<? extends IDetailsActivity> detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public Class<? extends IBaseFragment> getReferencesFragment() {
        return referencesFragment;
    }

    public void setReferencesFragment(final Class<? extends IBaseFragment> referencesFragment) {
        this.referencesFragment = referencesFragment;
    }

    @Override
    public Class<? extends IBaseFragment> getSettingsFragment() {
        return settingsFragment;
    }

    public void setSettingsFragment(final Class<? extends IBaseFragment> settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public Class<? extends IBaseFragment> getInAppPurchaseFragment() {
        return inAppPurchaseFragment;
    }

    public void setInAppPurchaseFragment(final Class<? extends IBaseFragment> inAppPurchaseFragment) {
        this.inAppPurchaseFragment = inAppPurchaseFragment;
    }

    @Override
    public Class<? extends IBaseFragment> getTermsOfUseFragment() {
        return termsOfUseFragment;
    }

    public void setTermsOfUseFragment(final Class<? extends IBaseFragment> termsOfUseFragment) {
        this.termsOfUseFragment = termsOfUseFragment;
    }

    @Override
    public Class<? extends NavigationMenuClickHandler> getNavigationDrawerMenuClickHandler() {
        return menuClickHandler;
    }

    public void setNavigationDrawerMenuClickHandler(final Class<? extends NavigationMenuClickHandler> menuClickHandler) {
        this.menuClickHandler = menuClickHandler;
    }

}
