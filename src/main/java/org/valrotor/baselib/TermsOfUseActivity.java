/*
 * Asks the user to accept the terms of use before the app is used. If acceptance is already stored
 * in the preferences, it forwards straight to the overview activity. Otherwise it shows the terms
 * fragment named by the app description, with accept and decline buttons. Accepting stores the
 * acceptance and opens either the settings activity or the overview, as the configuration selects;
 * declining ends the process. onCreate first initializes the shared holders these choices read.
 */
package org.valrotor.baselib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.fragments.IBaseFragment;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.utils.FragmentHelper;
import org.valrotor.baselib.utils.IconResourceManager;

public class TermsOfUseActivity extends AppCompatActivity {
    private Button bAccept = null;
    private Button bDecline = null;
    private IElementsManager manager = null;
    private IBaseFragment fragment = null;
    /**
     * Acceptance is stored before the next screen starts, so any later start of this activity
     * skips the terms. Example: showSettingsActivityOnFirstAppStart true opens SettingsActivity;
     * false opens the overview activity.
     */
    private final View.OnClickListener bAcceptActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context ctx = TermsOfUseActivity.this.getApplicationContext();
            AppLogger.logDebug("Licence accepted");
            AppPreferencesManager.setLicenceAccepted(ctx);
            Intent s = AppConfigurationInstanceHolder.get().showSettingsActivityOnFirstAppStart() ? new Intent(ctx, SettingsActivity.class) : new Intent(ctx, (Class<?>) AppDescriptionInstanceHolder.get().getOverviewActivity());
            TermsOfUseActivity.this.startActivity(s);
            TermsOfUseActivity.this.finish();
        }
    };
    private final View.OnClickListener bDeclineActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppLogger.logDebug("Licence declined");
            // System.exit(0) ends the whole process with status 0, not just this activity.
            System.exit(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        IconResourceManager.getInstance().initialize(getApplicationContext());
        AppDescriptionInstanceHolder.initialize(getApplicationContext());
        AppConfigurationInstanceHolder.initialize(getApplicationContext());
        OverviewMappingInstanceHolder.initialize(getApplicationContext());
        init(savedInstanceState);
        AppLogger.traceMethodStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ApplicationContextHelper.manipulateBaseContextForLocale(newBase));
    }

    private void init(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.registerSupportActionBar(this);
        // Default preference values are written before the stored acceptance is read.
        AppPreferencesManager.setDefaultValues(getApplicationContext());
        // Already accepted: forward and return before setContentView, so no terms layout, fragment
        // or buttons are created.
        if (AppPreferencesManager.hasLicenceAccepted(this)) {
            initData();
            Intent intent = new Intent(getApplicationContext(), AppDescriptionInstanceHolder.get().getOverviewActivity());
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_termsofuse);
        initData();
        // On recreation the fragment manager restores the terms fragment, and this.fragment stays
        // null.
        if (savedInstanceState == null) {
            this.fragment = FragmentHelper.instantiateFragmentClass(AppDescriptionInstanceHolder.get().getTermsOfUseFragment(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentTermsOfUsePlaceholder, (Fragment) this.fragment).commit();
        }
        // Views are rebuilt on every creation, so the buttons are looked up again after
        // setContentView and their listeners reattached.
        this.bAccept = (Button) findViewById(R.id.lv_b_accept);
        this.bDecline = (Button) findViewById(R.id.lv_b_decline);
        this.bAccept.setOnClickListener(this.bAcceptActionListener);
        this.bDecline.setOnClickListener(this.bDeclineActionListener);
    }

    /**
     * Runs on both paths of init. FLAG_DEBUGGABLE is set only in debuggable builds. The version
     * check is needed because setWebContentsDebuggingEnabled exists only from KitKat on.
     */
    protected void initData() {
        // Enable WebView debugging on debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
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
