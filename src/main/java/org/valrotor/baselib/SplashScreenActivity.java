/*
 * Entry screen. It can show a splash image, runs the configured data migrators, and then forwards
 * to the terms-of-use activity. The forward waits for the configured timeout. A static paused
 * flag, set in onPause and cleared in onResume, stops the forward from opening a screen while this
 * one is in the background. In that case the instance flag forwardSkipped makes onResume forward
 * later. When splash screens are disabled, or when the activity is created while the flag is still
 * set, it forwards at once.
 */
package org.valrotor.baselib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.valrotor.baselib.datamigrators.std.DataMigratorHelper;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.AppDescriptionInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.utils.IconResourceManager;

public class SplashScreenActivity extends AppCompatActivity {
    public static final String CLASS_ALIAS = "splashScreenActivity";
    private static final String APPDOC_WEBURL = "http://appdoc.example/";
    /**
     * Static, so it outlives a single instance: a newly created instance still sees a pause
     * recorded by an earlier one.
     */
    private static boolean paused = false;
    /**
     * Set when the delayed forward was skipped during a pause, so the next onResume forwards.
     */
    private boolean forwardSkipped = false;

    @Override
    protected void onPause() {
        paused = true;
        AppLogger.traceActivityPause();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.traceActivityStart();
        AppLogger.traceMethodStart();
        IconResourceManager.getInstance().initialize(getApplicationContext());
        AppDescriptionInstanceHolder.initialize(getApplicationContext());
        AppConfigurationInstanceHolder.initialize(getApplicationContext());
        OverviewMappingInstanceHolder.initialize(getApplicationContext());
        // Example: useSplashScreen true with paused false shows the splash. Every other
        // combination takes the else branch and forwards at once.
        if (AppConfigurationInstanceHolder.get().useSplashScreen() && !paused) {
            setContentView(R.layout.activity_splash_screen);
            initSplashScreen();
            // Migration runs synchronously inside onCreate, before the delayed forward is posted.
            List dataMigrators = AppConfigurationInstanceHolder.get().getDataMigrators();
            DataMigratorHelper dataMigratorHelper = new DataMigratorHelper(dataMigrators);
            dataMigratorHelper.migrateData(getApplicationContext());
            // The Handler is created on the main thread, so run() executes there after
            // getSplashScreenTimeout() milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the activity was paused during the delay, so no screen opens in
                    // the background; onResume forwards then.
                    if (!SplashScreenActivity.paused) {
                        SplashScreenActivity.this.startTermsOfUseActivity();
                    } else {
                        SplashScreenActivity.this.forwardSkipped = true;
                    }
                }
            }, AppConfigurationInstanceHolder.get().getSplashScreenTimeout());
        } else {
            startTermsOfUseActivity();
            // Clears a leftover pause flag so that the next creation of this activity can show the
            // splash again.
            paused = false;
        }
        AppLogger.traceMethodStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ApplicationContextHelper.manipulateBaseContextForLocale(newBase));
    }

    /**
     * Tapping the splash icon opens the web address in APPDOC_WEBURL in whatever app handles
     * ACTION_VIEW.
     */
    protected void initSplashScreen() {
        ImageView appdocLink = (ImageView) findViewById(R.id.splashscreen_icon);
        appdocLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SplashScreenActivity.APPDOC_WEBURL));
                SplashScreenActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * finish() takes the splash off the back stack, so back from the terms of use does not return
     * here.
     */
    private void startTermsOfUseActivity() {
        Intent termsOfUse = new Intent(getApplicationContext(), TermsOfUseActivity.class);
        startActivity(termsOfUse);
        overridePendingTransition(R.anim.push_right_in, R.anim.hold);
        finish();
    }

    @Override
    protected void onResume() {
        AppLogger.traceActivityResume();
        // paused is cleared before a skipped forward is retried, so the retry is not held back
        // again.
        paused = false;
        super.onResume();
        if (forwardSkipped) {
            startTermsOfUseActivity();
        }
    }

    @Override
    protected void onDestroy() {
        AppLogger.traceActivityStop();
        super.onDestroy();
    }
}
