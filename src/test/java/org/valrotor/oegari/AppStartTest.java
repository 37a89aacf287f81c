/*
 * Drives the launcher flow under Robolectric: the splash screen, the terms of use and the hand-off
 * to the main overview. Each check reads the intent an activity started rather than letting the
 * next activity start by itself. The next screen is built from that intent, and the main looper is
 * advanced with idleFor or idle to get past delays and posted work. The first test runs the start
 * twice within one test, so the second run sees the terms as already accepted. The second test
 * stops the splash screen during its delay and checks that it forwards once it is resumed.
 */
package org.valrotor.oegari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.valrotor.baselib.MainOverviewActivity;
import org.valrotor.baselib.SplashScreenActivity;
import org.valrotor.baselib.TermsOfUseActivity;

/** Start and terms of use, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashInstallsDatabaseThenTermsAcceptedOnceOpenOverview() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        // The icon opens the documentation
        splash.findViewById(R.id.splashscreen_icon).performClick();
        // Tapping the icon starts an ACTION_VIEW intent, checked by its action and its data
        // string.
        Intent doc = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, doc.getAction());
        assertEquals("http://appdoc.example/", doc.getDataString());

        // The migrator installed the bundled database, version 7 with its rows
        File db = ctx.getDatabasePath("appDatabase");
        // The database file already exists once setup has finished, before any delay has passed.
        assertTrue(db.exists());
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(7, sql.getVersion());
            assertEquals(18, android.database.DatabaseUtils.queryNumEntries(sql, "OverviewList"));
        }

        // The terms screen opens only after the timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // Nothing has started after 2900 ms, but the terms intent appears after 200 ms more, so
        // the delay falls between 2.9 and 3.1 seconds.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent toTerms = shadowOf(splash).getNextStartedActivity();
        assertEquals(TermsOfUseActivity.class.getName(), toTerms.getComponent().getClassName());
        // The splash finishes itself when it forwards to the terms screen.
        assertTrue(splash.isFinishing());

        // The terms page of the chosen language, with Accept and Decline
        Activity terms = Robolectric.buildActivity(TermsOfUseActivity.class, toTerms).setup().get();
        // Runs the tasks posted to the main looper, so the WebView load has happened before the
        // page is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = terms.findViewById(R.id.wv_license);
        String expected;
        try (Scanner s = new Scanner(ctx.getAssets().open("html/termsOfUse_en.html"), "UTF-8")) {
            // The "\\A" delimiter makes the whole asset a single token, so the page must equal the
            // file byte for byte as text.
            expected = s.useDelimiter("\\A").next();
        }
        assertEquals(expected, shadowOf(page).getLastLoadDataWithBaseURL().data);
        // The base URL points into the drawable resources, where the page's relative references
        // resolve.
        assertEquals("file:///android_res/drawable/", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(terms.findViewById(R.id.lv_b_decline).isShown());

        // Accept opens the main overview
        terms.findViewById(R.id.lv_b_accept).performClick();
        assertEquals(MainOverviewActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        // Accepting also finishes the terms screen.
        assertTrue(terms.isFinishing());

        // A second start forwards past the terms at once
        Activity splash2 = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Four seconds is past the splash delay measured above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity terms2 = Robolectric.buildActivity(TermsOfUseActivity.class,
                shadowOf(splash2).getNextStartedActivity()).setup().get();
        // On the second start the terms screen never shows its buttons: it finishes and forwards
        // to the overview straight away, because the acceptance from the first run is remembered.
        assertNull(terms2.findViewById(R.id.lv_b_accept));
        assertTrue(terms2.isFinishing());
        assertEquals(MainOverviewActivity.class.getName(),
                shadowOf(terms2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLeftDuringTheDelayForwardsOnReturn() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The activity is paused and stopped before the delay runs out.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Even after four seconds nothing has been started while the splash is stopped.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The intent is present right after resume, with no further looper idling.
        splash.restart().start().resume();
        assertEquals(TermsOfUseActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
