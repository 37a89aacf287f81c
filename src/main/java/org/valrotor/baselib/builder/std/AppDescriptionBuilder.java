/*
 * Gathers the activity, fragment and menu-handler classes an app uses for its screens and produces
 * an AppDescription from them. Every field starts at a library class, and every setter rejects
 * null with IllegalArgumentException. An override therefore replaces only the one default it
 * targets, and the built description always receives a non-null class for each slot. build()
 * creates a fresh AppDescription on each call and sets all nine classes on it without changing the
 * builder, so one builder can be reused.
 */
package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.DetailsActivity;
import org.valrotor.baselib.IDetailsActivity;
import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.MainOverviewActivity;
import org.valrotor.baselib.description.IAppDescription;
import org.valrotor.baselib.description.std.AppDescription;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.fragments.InAppPurchaseFragment;
import org.valrotor.baselib.fragments.MainOverviewFragment;
import org.valrotor.baselib.fragments.ReferenceFragment;
import org.valrotor.baselib.fragments.SearchFragment;
import org.valrotor.baselib.fragments.SettingsFragment;
import org.valrotor.baselib.fragments.TermsOfUseFragment;
import org.valrotor.baselib.handler.NavigationMenuClickHandler;

public class AppDescriptionBuilder {

    /**
     * Classes are stored, not instances, so the description records only which types to use.
     */
    private Class<? extends IMainOverviewActivity> overviewActivity = MainOverviewActivity.class;
    private Class<? extends IOverviewFragment> overviewFragment = MainOverviewFragment.class;
    /**
     * The search slot has the same IOverviewFragment bound as the main overview fragment, so one
     * overview fragment class can fill both.
     */
    private Class<? extends IOverviewFragment> searchFragment = SearchFragment.class;
    private Class<? extends IDetailsActivity> detailsActivity = DetailsActivity.class;
    /**
     * The references, settings, in-app purchase and terms-of-use slots accept any IBaseFragment,
     * so any base fragment type can be swapped into each of them.
     */
    private Class<? extends IBaseFragment> referencesFragment = ReferenceFragment.class;
    private Class<? extends IBaseFragment> settingsFragment = SettingsFragment.class;
    private Class<? extends IBaseFragment> inAppPurchaseFragment = InAppPurchaseFragment.class;
    private Class<? extends IBaseFragment> termsOfUseFragment = TermsOfUseFragment.class;
    /**
     * Unlike the other slots, this one is bounded by the concrete NavigationMenuClickHandler
     * class, so a replacement must extend that class.
     */
    private Class<? extends NavigationMenuClickHandler> menuClickHandler =
            NavigationMenuClickHandler.class;

    /**
     * Nothing to set up here, since every field already holds its default.
     */
    public AppDescriptionBuilder() {
    }

    public AppDescriptionBuilder withOverviewActivity(
            Class<? extends IMainOverviewActivity> overviewActivity) {
        // The throw comes before the assignment, so a rejected call leaves the class stored
        // earlier in place.
        if (overviewActivity == null) {
            throw new IllegalArgumentException("Overview activity cannot be null");
        }

        this.overviewActivity = overviewActivity;
        return this;
    }

    public AppDescriptionBuilder withOverviewFragment(
            Class<? extends IOverviewFragment> overviewFragment) {
        if (overviewFragment == null) {
            throw new IllegalArgumentException("Overview fragment cannot be null");
        }

        this.overviewFragment = overviewFragment;
        return this;
    }

    public AppDescriptionBuilder withSearchFragment(
            Class<? extends IOverviewFragment> searchFragment) {
        if (searchFragment == null) {
            throw new IllegalArgumentException("Search fragment cannot be null");
        }

        this.searchFragment = searchFragment;
        return this;
    }

    public AppDescriptionBuilder withDetailsActivity(
            Class<? extends IDetailsActivity> detailsActivity) {
        if (detailsActivity == null) {
            throw new IllegalArgumentException("Details activity cannot be null");
        }

        this.detailsActivity = detailsActivity;
        return this;
    }

    public AppDescriptionBuilder withReferencesFragment(
            Class<? extends IBaseFragment> referencesFragment) {
        if (referencesFragment == null) {
            throw new IllegalArgumentException("Fragment cannot be null");
        }

        this.referencesFragment = referencesFragment;
        return this;
    }

    public AppDescriptionBuilder withSettingsFragment(
            Class<? extends IBaseFragment> settingsFragment) {
        if (settingsFragment == null) {
            throw new IllegalArgumentException("Fragment cannot be null");
        }

        this.settingsFragment = settingsFragment;
        return this;
    }

    public AppDescriptionBuilder withInAppPurchaseFragment(
            Class<? extends IBaseFragment> inAppPurchaseFragment) {
        if (inAppPurchaseFragment == null) {
            throw new IllegalArgumentException("Fragment cannot be null");
        }

        this.inAppPurchaseFragment = inAppPurchaseFragment;
        return this;
    }

    public AppDescriptionBuilder withTermsOfUseFragment(
            Class<? extends IBaseFragment> termsOfUseFragment) {

        if (termsOfUseFragment == null) {
            throw new IllegalArgumentException("Fragment cannot be null");
        }

        this.termsOfUseFragment = termsOfUseFragment;
        return this;
    }

    public AppDescriptionBuilder withNavigationMenuClickHandler(
         Class<? extends NavigationMenuClickHandler> menuClickHandler) {

        // Without braces the if still guards only the throw, and the assignment runs whenever the
        // argument is non-null.
        if (menuClickHandler == null)
            throw new IllegalArgumentException("Menu click handler cannot be null");

        this.menuClickHandler = menuClickHandler;
        return this;
    }

    /**
     * Each call reads the current field values, so setter calls made afterwards change only the
     * builder and later descriptions.
     */
    public IAppDescription build() {
        AppDescription appDescription = new AppDescription();
        appDescription.setOverviewActivity(overviewActivity);
        appDescription.setOverviewFragment(overviewFragment);
        appDescription.setSearchFragment(searchFragment);
        appDescription.setDetailsActivity(detailsActivity);
        appDescription.setReferencesFragment(referencesFragment);
        appDescription.setSettingsFragment(settingsFragment);
        appDescription.setInAppPurchaseFragment(inAppPurchaseFragment);
        appDescription.setTermsOfUseFragment(termsOfUseFragment);
        // The menu handler goes into the navigation-drawer slot of the description.
        appDescription.setNavigationDrawerMenuClickHandler(menuClickHandler);
        return appDescription;
    }
}
