/*
 * Settings screen. It hosts the settings fragment named by the app description and offers a way on
 * to the overview activity. On a fresh start it places a new fragment; after recreation it picks
 * up the restored one. Back presses are passed to that fragment.
 */
package org.valrotor.baselib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.FragmentHelper;

public class SettingsActivity extends FragmentActivity {
    private IBaseFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        setContentView(R.layout.activity_settings);
        // On recreation the restored fragment is kept, and this.fragment points at it so back
        // presses are still forwarded.
        if (savedInstanceState == null) {
            // This activity does not initialize the app description holder, so the holder must
            // already be set up when it starts.
            this.fragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getSettingsFragment(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentSettingsPlaceholder, (Fragment) this.fragment).commit();
        } else {
            this.fragment = (IBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentSettingsPlaceholder);
        }
        AppLogger.traceMethodStop();
    }

    /**
     * Takes a View so it can serve as a click handler. It opens the overview activity named by the
     * app description, then finishes this activity, so back from the overview does not return
     * here.
     */
    public void startOverviewListActivity(View view) {
        Class<?> clazz = AppDescriptionInstanceHolder.get().getOverviewActivity();
        Intent mainOverview = new Intent(this, clazz);
        startActivity(mainOverview);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first. Only after that are the exit animation set and the
        // fragment told, the reverse of the order in the details activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.push_left_out);
        if (this.fragment != null) {
            this.fragment.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.traceActivityStop();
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
}
