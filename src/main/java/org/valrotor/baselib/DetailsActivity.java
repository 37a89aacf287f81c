/*
 * Hosts one details fragment in its own full-screen activity. onCreate loads the shared
 * configuration and detail-view mapping holders. On a fresh start it builds the fragment class
 * chosen from the intent extras; after recreation it reattaches the restored fragment. It then
 * sets up the up-arrow and the toolbar title. Requests to open more details go to ActivityHelper,
 * and activity results and back presses go to the hosted fragment.
 */
package org.valrotor.baselib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.DetailviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.FragmentHelper;

public class DetailsActivity extends AppCompatActivity implements IDetailsActivity {
    /**
     * Set in onCreate on both the fresh-start and the restore path. It is null only when no
     * fragment is found in the details container.
     */
    private IDetailsFragment detailsFragment;
    private TextView detailsTitle;

    public DetailsActivity() {
        this.detailsFragment = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In dual-panel layout (tablet and landscape) this activity closes itself. finish() does
        // not return, so the rest of onCreate still runs for this instance.
        if (isDualPanelLayout()) {
            finish();
        }
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        AppConfigurationInstanceHolder.initialize(getApplicationContext());
        DetailviewMappingInstanceHolder.initialize(getApplicationContext());
        setContentView(R.layout.activity_details);
        Bundle extra = getIntent().getExtras();
        // Only a fresh start creates the fragment. After recreation the manager restores it, and
        // detailsFragment points at the restored one so back presses still reach it.
        if (savedInstanceState == null) {
            this.detailsFragment = FragmentHelper.instantiateFragmentClass(ActivityHelper.getDetailsFragmentClass(extra), extra);
            getSupportFragmentManager().beginTransaction().replace(R.id.detailsFragment, (Fragment) this.detailsFragment).commit();
        } else {
            this.detailsFragment = (IDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.detailsFragment);
        }
        init();
        updateTitle(extra);
        AppLogger.traceMethodStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The framework attaches the context returned by ApplicationContextHelper instead of
        // newBase, so every resource lookup of this activity goes through it.
        super.attachBaseContext(ApplicationContextHelper.manipulateBaseContextForLocale(newBase));
    }

    private void init() {
        ActivityHelper.registerSupportActionBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads an int resource id stored under the key "title". -1 means no title, so a null bundle,
     * a missing key or a stored -1 leaves the toolbar title as it is. Example: extras holding
     * title=R.string.x set that title; empty extras do nothing.
     */
    private void updateTitle(Bundle extras) {
        int titleResId = -1;
        if (extras != null && extras.containsKey("title")) {
            titleResId = extras.getInt("title");
        }
        if (titleResId != -1) {
            ActivityHelper.setToolbarTitle(this, titleResId);
        }
    }

    protected void setExtrasForIntent(Intent intent) {
    }

    @Override
    public void startDetailsFragment(Class<? extends IDetailsFragment> detailsClass, Bundle extras, boolean addToBackStack) {
        // Passes the current dual-panel state so ActivityHelper can decide where the new details
        // are shown.
        ActivityHelper.startDetailsFragment(this, detailsClass, extras, isDualPanelLayout(), addToBackStack);
    }

    @Override
    public void startDetailsFragment(Class<? extends IDetailsFragment> detailsClass, Bundle extras, int requestCode, boolean addToBackStack) {
        ActivityHelper.startDetailsFragment(this, detailsClass, extras, requestCode, isDualPanelLayout(), addToBackStack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The fragment in the details container gets the result first, then the default handling
        // runs.
        getSupportFragmentManager().findFragmentById(R.id.detailsFragment).onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up-arrow takes the same path as the back key, including the exit animation
        // and the fragment notification. The item is still handed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set first, then the hosted fragment reacts, then the superclass
        // finishes the activity or pops the back stack.
        overridePendingTransition(R.anim.hold, R.anim.push_right_out);
        if (this.detailsFragment != null) {
            this.detailsFragment.onBackPressed();
        }
        super.onBackPressed();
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
