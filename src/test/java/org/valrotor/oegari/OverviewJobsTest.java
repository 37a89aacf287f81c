/*
 * Drives the app from the splash screen through terms acceptance into the main overview, then
 * checks what a user meets there. That covers the top-level rows and their layout, drilling into a
 * row and back, state kept across recreation, a leaf row opening its link, a manual refresh, a
 * details page with scaled fonts, and the settings and info drawer entries. Most tests begin with
 * startApp, which stores the overview's controller in a field so that later steps can fetch the
 * live instance. The list helpers drain the main looper before reading, so each read sees the rows
 * laid out after the last tap or setting.
 */
package org.valrotor.oegari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.valrotor.baselib.DetailsActivity;
import org.valrotor.baselib.MainOverviewActivity;
import org.valrotor.baselib.SplashScreenActivity;
import org.valrotor.baselib.TermsOfUseActivity;
import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.fragments.WebDetailsFragment;
import org.valrotor.baselib.view.std.NavigationHistory;

/** The main overview and the screens reached from it, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class OverviewJobsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Holds the controller of the last overview built: startApp and the recreation test replace
     * it, and the language test reads the activity back through it.
     */
    private ActivityController<MainOverviewActivity> overview;

    @Test
    public void mainOverviewShowsTopLevelRowsById() {
        MainOverviewActivity a = startApp();
        assertEquals(Arrays.asList("Handbook", "Website", "Community forum"), titles(a));
        assertEquals("Oegari", a.getSupportActionBar().getTitle());
        RecyclerView list = a.findViewById(R.id.overview_list_view);
        int minRow = ctx.getResources().getDimensionPixelSize(R.dimen.min_row_height);
        for (View row : rows(a)) {
            // title-icon tile layout, link icon, height scaled to a third of the list
            assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row).getOrientation());
            assertEquals(R.drawable.hyperlink, iconOf(row));
            // Each row is taller than the minimum and within one pixel of a third of the list, so
            // three rows fill it. For a list 1000 px high, 1000 / 3 is 333, so a row of 333 or 334
            // passes.
            assertTrue(row.getHeight() > minRow);
            assertTrue(Math.abs(row.getHeight() - list.getHeight() / 3) <= 1);
        }
        NavigationView nav = a.findViewById(R.id.navigation_drawer_view);
        // The drawer's first three entries are checked by position.
        assertEquals("Overview", nav.getMenu().getItem(0).getTitle());
        assertEquals("Settings", nav.getMenu().getItem(1).getTitle());
        assertEquals("Info", nav.getMenu().getItem(2).getTitle());
    }

    @Test
    public void drillDownShowsChildrenAndBackReturnsOneLevel() {
        MainOverviewActivity a = startApp();
        tap(a, "Handbook");
        // default sorting: natural order; icons by name from the database
        assertEquals(Arrays.asList("Chapter 2 Installation", "Chapter 10 Troubleshooting", "eBook edition", "Examples"), titles(a));
        assertEquals(R.drawable.icon2, iconOf(row(a, "Examples")));
        assertEquals(R.drawable.hyperlink, iconOf(row(a, "eBook edition")));
        assertEquals("Handbook", a.getSupportActionBar().getTitle());
        // Below the top level the drawer toggle shows no drawer indicator.
        assertFalse(a.getDrawerToggle().isDrawerIndicatorEnabled());
        tap(a, "Examples");
        assertEquals(Arrays.asList("Code snippets", "Sample project"), titles(a));
        assertEquals("Examples", a.getSupportActionBar().getTitle());

        // the toolbar's back arrow, then the system back
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The navigation button is found by type rather than by id; any other ImageButton directly
        // inside the toolbar would be clicked too.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Going one level up shows Handbook's four children again, under its title.
        assertEquals(4, titles(a).size());
        assertEquals("Handbook", a.getSupportActionBar().getTitle());
        // System back from the first level returns to the root rows and restores the drawer
        // indicator without finishing the activity.
        a.onBackPressed();
        assertEquals(Arrays.asList("Handbook", "Website", "Community forum"), titles(a));
        assertEquals("Oegari", a.getSupportActionBar().getTitle());
        assertTrue(a.getDrawerToggle().isDrawerIndicatorEnabled());
        assertFalse(a.isFinishing());
    }

    @Test
    public void drillDownSurvivesRecreationOfAnOverviewStartedWithStacks() {
        // Run first so that the terms are accepted and preferences written before the second
        // overview is built from an explicit intent.
        startApp();
        // the root-level stacks an overview hands to a sub-overview it opens
        Bundle stacks = new Bundle();
        stacks.putParcelableArrayList("current.navigation.history", new ArrayList<NavigationHistory>());
        stacks.putSerializable("current.overview.module", new ArrayDeque<String>());
        stacks.putSerializable("current.overview.index", new ArrayDeque<Integer>());
        stacks.putSerializable("currently.selected.bridge.key", new ArrayDeque<Long>());
        // The stacks are empty, so the overview starts at the root. The field now holds this
        // controller, not the one startApp built.
        overview = Robolectric.buildActivity(MainOverviewActivity.class, new Intent(ctx, MainOverviewActivity.class).putExtras(stacks)).setup();
        tap(overview.get(), "Handbook");
        // Recreation builds a new instance from saved state, so the test reads it from the
        // controller; four rows and the Handbook title show that the drill-down level survived.
        overview.recreate();
        assertEquals(4, titles(overview.get()).size());
        assertEquals("Handbook", overview.get().getSupportActionBar().getTitle());
    }

    @Test
    public void leafRowOpensItsLink() {
        MainOverviewActivity a = startApp();
        // Tapping Website starts an ACTION_VIEW for its link instead of listing children;
        // getNextStartedActivity takes that intent off the shadow's queue.
        tap(a, "Website");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/", view.getDataString());
    }

    @Test
    public void refreshItemReloadsTheList() {
        MainOverviewActivity a = startApp();
        // The row is changed directly in the app's database file; try-with-resources closes the
        // connection before the list is read.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("appDatabase").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE OverviewList SET title = 'Project website' WHERE _id = 2");
        }
        // The list still shows the old title, since the rows are not reread on their own.
        assertEquals("Website", titles(a).get(1));
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar's refresh action rereads the rows, so the second title now comes from the
        // changed row _id 2.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_refresh, 0);
        assertEquals("Project website", titles(a).get(1));
    }

    @Test
    public void detailsShowTitleSubtitleAndContentInPreferredFontSize() {
        startApp();
        // The scale is set before the details screen is built so the page renders with it; commit
        // writes synchronously.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("pref_font_scaling", "1.3").commit();
        // the intent a search result sends
        Bundle extras = new Bundle();
        // The extras name the fragment class, module, element key 4 and elements manager class;
        // key 4 is the element whose title the page shows as Chapter 2 Installation.
        extras.putSerializable("detailsFragment", WebDetailsFragment.class);
        extras.putString("details.active.module", "oegari");
        extras.putLong("details.selected.key", 4L);
        extras.putSerializable("details.elements.manager", DatabaseElementsManager.class);
        DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(ctx, DetailsActivity.class).putExtras(extras)).setup().get();
        idle();
        String html = shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<span class=\"title\">Chapter 2 Installation</span>"
                + "<span class=\"subtitle\">Installing the app</span>"));
        assertTrue(html.contains("https://example.org/handbook/installation</body>"));
        // 23px * 1.3 and 15px * 1.3
        assertTrue(html.contains(".title{font-size:30px"));
        assertTrue(html.contains("body{font-size:20px"));
        // The home button finishes the details activity.
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertTrue(d.isFinishing());
    }

    @Test
    public void settingsChangeSortingAndLanguage() {
        MainOverviewActivity a = startApp();
        PreferenceFragmentCompat settings = openDrawerEntry(a, R.id.navdraw_settings);
        assertEquals("Settings", a.getSupportActionBar().getTitle());
        ListPreference sorting = (ListPreference) settings.findPreference("pref_sorting");
        assertEquals("English", settings.findPreference("pref_language").getSummary());
        assertEquals("Natural order", sorting.getSummary());
        assertEquals("System default", settings.findPreference("pref_font_scaling").getSummary());

        // choose bypasses the list dialog; the value "2" is the entry whose summary reads "By
        // order number".
        choose(sorting, "2");
        assertEquals("By order number", sorting.getSummary());
        // Back leaves settings for the overview's root, where Handbook is tapped again.
        a.onBackPressed();
        tap(a, "Handbook");
        // The order now follows the elements' order numbers rather than their titles, so "Chapter
        // 10" leads and "eBook" comes last.
        assertEquals(Arrays.asList("Chapter 10 Troubleshooting", "Chapter 2 Installation", "Examples", "eBook edition"), titles(a));

        a.onBackPressed();
        settings = openDrawerEntry(a, R.id.navdraw_settings);
        // After German is picked the activity is fetched again from the controller, and its
        // settings title is now German.
        choose((ListPreference) settings.findPreference("pref_language"), "de");
        a = overview.get();
        assertEquals("Einstellungen", a.getSupportActionBar().getTitle());
        // Backing out of settings leaves a result asking the overview to reload, and the rows come
        // back with German titles.
        a.onBackPressed();
        idle();
        // the recreated settings screen still reports the change
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("reload.overview", false));
        assertEquals(Arrays.asList("Handbuch", "Webseite", "Community-Forum"), titles(a));
    }

    @Test
    public void infoShowsReferencesAndLicenceNotices() throws Exception {
        MainOverviewActivity a = startApp();
        openDrawerEntry(a, R.id.navdraw_info);
        assertEquals("Info", a.getSupportActionBar().getTitle());
        String html = shadowOf((WebView) a.findViewById(R.id.help_tv_info)).getLastLoadDataWithBaseURL().data;
        // The base URL points into the app's drawable resources, so relative image references in
        // the page load from there.
        assertEquals("file:///android_res/drawable/", shadowOf((WebView) a.findViewById(R.id.help_tv_info)).getLastLoadDataWithBaseURL().baseUrl);
        String page;
        try (Scanner s = new Scanner(ctx.getAssets().open("html/references_en.html"), "UTF-8")) {
            // With the \A delimiter the Scanner returns the whole asset as one token.
            page = s.useDelimiter("\\A").next();
        }
        // The page is the asset text, then the additional licence heading, then one notice per
        // entry, each ending in <br>. The alic_sqlite_asset_helper notice comes first and
        // alic_streamprovider last.
        assertTrue(html.startsWith(page + a.getString(R.string.title_additional_license_information)
                + a.getString(R.string.alic_sqlite_asset_helper) + "<br>"));
        assertTrue(html.endsWith(a.getString(R.string.alic_streamprovider) + "<br>"));
    }

    /** Splash, terms accepted, main overview: the app's own start. */
    private MainOverviewActivity startApp() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Four seconds of looper time lets the splash screen's delayed start of the terms screen
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Each screen is built from the intent the previous one started, and accepting the terms
        // starts the main overview.
        Activity terms = Robolectric.buildActivity(TermsOfUseActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        terms.findViewById(R.id.lv_b_accept).performClick();
        overview = Robolectric.buildActivity(MainOverviewActivity.class, shadowOf(terms).getNextStartedActivity()).setup();
        idle();
        return overview.get();
    }

    private static PreferenceFragmentCompat openDrawerEntry(MainOverviewActivity a, int id) {
        NavigationView nav = a.findViewById(R.id.navigation_drawer_view);
        // performIdentifierAction reports whether the item was handled, so false means no such
        // drawer entry.
        assertTrue(nav.getMenu().performIdentifierAction(id, 0));
        idle();
        Object f = a.getSupportFragmentManager().findFragmentById(R.id.overviewFragment);
        // Gives null when the entry shows anything other than a preference screen, as the info
        // entry does.
        return f instanceof PreferenceFragmentCompat ? (PreferenceFragmentCompat) f : null;
    }

    /** What the list dialog does with a picked entry. */
    private static void choose(ListPreference pref, String value) {
        // The value is stored only if the change listener accepts it; then the looper is drained
        // so that reactions to the change run.
        if (pref.callChangeListener(value)) {
            pref.setValue(value);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> rows(Activity a) {
        // Only rows the RecyclerView has laid out are its children, so the list holds the rows
        // visible on the test screen, not every row of the level.
        idle();
        RecyclerView list = a.findViewById(R.id.overview_list_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> titles(Activity a) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(a)) {
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static View row(Activity a, String title) {
        // An unknown title gives index -1, and get throws, failing the test at the lookup.
        return rows(a).get(titles(a).indexOf(title));
    }

    private static void tap(Activity a, String title) {
        row(a, title).performClick();
        idle();
    }

    private static int iconOf(View row) {
        // Gives the resource id the icon's drawable was created from, so icons compare by
        // resource.
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }
}
