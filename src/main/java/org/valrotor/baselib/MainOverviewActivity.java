/*
 * Main screen. It shows an overview fragment, or a search-results fragment, in the overview
 * container, with a navigation drawer. In dual-panel layout it also has a details toolbar and a
 * details placeholder. onCreate initializes the shared icon, description, configuration and
 * mapping holders, wires the drawer and toolbars in init, and on a fresh start places the fragment
 * class named by the app description. A handler class, also named by the app description, turns
 * drawer selections into fragments. Fragments call back through the IMainOverviewActivity methods
 * to swap the overview, open details, fill or clear the details toolbar, and switch between the
 * drawer icon and the back icon.
 */
package org.valrotor.baselib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.fragments.IEmptyDetailsFragment;
import org.valrotor.baselib.fragments.IOverviewFragment;
import org.valrotor.baselib.handler.NavigationMenuClickHandler;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.instanceholder.std.SearchDescriptionMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.FragmentHelper;
import org.valrotor.baselib.utils.IconResourceManager;

public class MainOverviewActivity extends AppCompatActivity implements IMainOverviewActivity {
    /**
     * Links the drawer to the main toolbar. It is created in init, and showHomeIcon and
     * showBackIcon use it to switch the navigation icon.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar mMainToolbar;
    /**
     * Built from the class named by the app description. It maps each drawer menu entry to the
     * fragment to show.
     */
    private NavigationMenuClickHandler mMenuClickHandler;
    private NavigationView mNavigationView;
    /**
     * Toolbar above the details placeholder. inflateDetailsToolbar replaces its menu and
     * hideDetailsFragment clears it.
     */
    private Toolbar mDetailsToolbar;
    private DrawerLayout mDrawerLayout;
    private Class<?> detailsActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        setContentView(R.layout.activity_overview);
        IconResourceManager.getInstance().initialize(getApplicationContext());
        AppDescriptionInstanceHolder.initialize(getApplicationContext());
        AppConfigurationInstanceHolder.initialize(getApplicationContext());
        OverviewMappingInstanceHolder.initialize(getApplicationContext());
        DetailviewMappingInstanceHolder.initialize(getApplicationContext());
        init();
        // After recreation the fragment manager restores the overview fragment by itself. Building
        // one here as well would replace the restored fragment and drop its state.
        if (savedInstanceState == null) {
            loadActivityFragment(getIntent().getExtras());
        }
        AppLogger.traceMethodStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ApplicationContextHelper.manipulateBaseContextForLocale(newBase));
    }

    /**
     * Must run after setContentView, because every view is looked up in the inflated layout.
     * syncState makes the toggle icon match the drawer's current open or closed state. The click
     * handler is built last, from the app description initialized earlier in onCreate.
     */
    protected void init() {
        this.mNavigationView = (NavigationView) findViewById(R.id.navigation_drawer_view);
        this.mNavigationView.setNavigationItemSelectedListener(getNavigationItemSelectedListener());
        this.mMainToolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.registerSupportActionBar(this);
        this.mDrawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer);
        this.mDrawerToggle = getActionBarDrawerToggle(this.mDrawerLayout, this.mMainToolbar);
        this.mDrawerLayout.addDrawerListener(this.mDrawerToggle);
        this.mDrawerToggle.syncState();
        this.mDetailsToolbar = (Toolbar) findViewById(R.id.detailsToolbar);
        this.mMenuClickHandler = initNavigationMenuClickHandler();
    }

    private NavigationMenuClickHandler initNavigationMenuClickHandler() {
        // InstantiationHelper creates an instance of the handler class that the app description
        // returns. The description holder must already be initialized.
        return InstantiationHelper.instantiateClass(AppDescriptionInstanceHolder.get().getNavigationDrawerMenuClickHandler());
    }

    protected void loadActivityFragment(Bundle extras) {
        Class<? extends IOverviewFragment> fragmentClass = AppDescriptionInstanceHolder.get().getOverviewFragment();
        // A search intent from the search dialog shows the search results instead of the overview.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            // The search-description mapping is needed only for searches, so it is initialized
            // only on this path, before the search fragment is created.
            SearchDescriptionMappingInstanceHolder.initialize(getApplicationContext());
            fragmentClass = AppDescriptionInstanceHolder.get().getSearchFragment();
        }
        IOverviewFragment fragment = FragmentHelper.instantiateFragmentClass(fragmentClass, extras);
        // No back stack entry is added, so this first fragment is the root, and back from it
        // leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.overviewFragment, (Fragment) fragment).commit();
    }

    protected NavigationView.OnNavigationItemSelectedListener getNavigationItemSelectedListener() {
        return new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Toggles the check mark of the tapped item, then closes the drawer and swaps in
                // the handler's fragment. Each selection is added to the back stack, so back
                // returns to the previous overview fragment.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                MainOverviewActivity.this.mDrawerLayout.closeDrawers();
                Fragment fragment = MainOverviewActivity.this.mMenuClickHandler.getFragmentForMenuEntry(menuItem, MainOverviewActivity.this.getIntent());
                MainOverviewActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.overviewFragment, fragment).addToBackStack(null).commit();
                return true;
            }
        };
    }

    @Override
    public void changeFragment(Fragment fragment, boolean addToBackstack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.overviewFragment, fragment);
        if (addToBackstack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    protected ActionBarDrawerToggle getActionBarDrawerToggle(DrawerLayout drawerLayout, Toolbar toolbar) {
        // The two string resources are the content descriptions for the open and closed drawer.
        // Both overrides only call super.
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open_content_descr, R.string.drawer_close_content_descr) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The fragment currently in the overview container gets the result before the default
        // handling runs.
        getSupportFragmentManager().findFragmentById(R.id.overviewFragment).onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * getClass() returns the runtime class, so a subclass reports itself rather than
     * MainOverviewActivity.
     */
    public Class<?> getListActivityClass() {
        return getClass();
    }

    @Override
    public void startDetailsFragment(Class<? extends IDetailsFragment> detailsClass, Bundle extras, boolean addToBackStack) {
        // Passes the current dual-panel state so ActivityHelper can choose where the details
        // appear.
        ActivityHelper.startDetailsFragment(this, detailsClass, extras, isDualPanelLayout(), addToBackStack);
    }

    @Override
    public void startDetailsFragment(Class<? extends IDetailsFragment> detailsClass, Bundle extras, int requestCode, boolean addToBackStack) {
        ActivityHelper.startDetailsFragment(this, detailsClass, extras, requestCode, isDualPanelLayout(), addToBackStack);
    }

    @Override
    public void onBackPressed() {
        // An overview fragment can block back: when isOnBackPressAllowed returns false, nothing
        // happens. Any other IBaseFragment is only told about the press, and back always goes
        // ahead. Back also goes ahead when the fragment is of neither type or the container is
        // empty.
        boolean allowback = true;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.overviewFragment);
        if (fragment instanceof IOverviewFragment) {
            allowback = ((IOverviewFragment) fragment).isOnBackPressAllowed();
        } else if (fragment instanceof IBaseFragment) {
            ((IBaseFragment) fragment).onBackPressed();
        }
        if (allowback) {
            super.onBackPressed();
        }
    }

    @Override
    public void hideDetailsFragment() {
        if (isDualPanelLayout()) {
            // Only acts in dual-panel layout, where the placeholder exists. The placeholder must
            // hold only IDetailsFragment instances, or the cast throws. An empty placeholder and
            // an IEmptyDetailsFragment are left as they are.
            IDetailsFragment fragmentToRemove = (IDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentDetailsPlaceholder);
            if (fragmentToRemove != null && !(fragmentToRemove instanceof IEmptyDetailsFragment)) {
                getDetailsToolbar().getMenu().clear();
                getSupportFragmentManager().beginTransaction().remove((Fragment) fragmentToRemove).commit();
            }
        }
    }

    @Override
    public void showHomeIcon() {
        // The up-arrow is turned off and the drawer indicator turned back on, so the drawer icon
        // shows again.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getDrawerToggle().setDrawerIndicatorEnabled(true);
    }

    @Override
    public void showBackIcon() {
        // With the drawer indicator disabled, the toggle sends navigation clicks to this listener,
        // so the arrow acts as back instead of opening the drawer.
        getDrawerToggle().setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainOverviewActivity.this.onBackPressed();
            }
        });
        getDrawerToggle().setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void inflateDetailsToolbar(int menuId, final Fragment detailsFragment) {
        // Does nothing outside dual-panel layout. The menu is cleared before inflating so items
        // from an earlier details fragment do not pile up. Item clicks go to the given fragment's
        // onOptionsItemSelected.
        if (isDualPanelLayout()) {
            getDetailsToolbar().getMenu().clear();
            getDetailsToolbar().inflateMenu(menuId);
            getDetailsToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return detailsFragment.onOptionsItemSelected(item);
                }
            });
        }
    }

    @Override
    public void selectNavDrawerItem(int navDrawerItemPosition) {
        // A value outside 0..size-1 makes getItem throw.
        int size = this.mNavigationView.getMenu().size();
        // Unchecks every item except the target. Example: with 4 items and position 2, items 0, 1
        // and 3 are unchecked and item 2 is checked, then checked again below.
        for (int i = 0; i < size; i++) {
            if (i == navDrawerItemPosition) {
                this.mNavigationView.getMenu().getItem(i).setChecked(true);
            } else {
                this.mNavigationView.getMenu().getItem(i).setChecked(false);
            }
        }
        this.mNavigationView.getMenu().getItem(navDrawerItemPosition).setChecked(true);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return this.mDrawerToggle;
    }

    public Toolbar getMainToolbar() {
        return this.mMainToolbar;
    }

    public Toolbar getDetailsToolbar() {
        return this.mDetailsToolbar;
    }

    @Override
    public boolean isTabletMode() {
        return ActivityHelper.isTabletMode(getApplicationContext());
    }

    @Override
    public boolean isLandscape() {
        return ActivityHelper.isLandscape(getApplicationContext());
    }

    @Override
    public boolean isDualPanelLayout() {
        // Both conditions must hold. Example: a tablet in portrait gives false, and so does a
        // phone in landscape.
        return isTabletMode() && isLandscape();
    }

    @Override
    protected void onPause() {
        AppLogger.traceActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppLogger.traceActivityResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppLogger.traceActivityStop();
        super.onDestroy();
    }
}
