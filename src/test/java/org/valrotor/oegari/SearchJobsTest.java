/*
 * Runs searches through MainOverviewActivity started with ACTION_SEARCH intents. It checks the
 * result list, the details page with the query highlighted, the empty result with its email link,
 * and the two-pane tablet case. One test reaches the search through the toolbar's search dialog,
 * which needs the ManifestSearchables shadow so that SearchView finds the activity's searchable
 * configuration. The other tests build the search intent directly. The preference defaults written
 * before each test and the database rows edited here decide which titles match.
 */
package org.valrotor.oegari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.util.ReflectionHelpers;
import org.valrotor.baselib.DetailsActivity;
import org.valrotor.baselib.MainOverviewActivity;
import org.valrotor.baselib.fragments.SearchFragment;
import org.valrotor.baselib.fragments.WebDetailsFragment;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.xmlpull.v1.XmlPullParser;

/**
 * Search and a search result in the tablet's details pane, through MainOverviewActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    // "handb": English titles ("Handbook") and links (".../handbook/...") hold it, and so does
    // the German "Handbuch"; the German rows must stay out.
    private static final List<String> HANDB_EN = Arrays.asList("Chapter 2 Installation", "Chapter 10 Troubleshooting", "eBook edition", "Handbook");
    /**
     * The query is wrapped where it occurs inside the link text of the Chapter 2 Installation
     * page, leaving the rest of the word outside the span.
     */
    private static final String HIGHLIGHTED_HANDB = "example.org/<span class=\"highlighted\">handb</span>ook/installation";

    /**
     * The host's search service knows no searchables; this one reads them as the system does, from
     * the activity's "android.app.searchable" manifest entry.
     */
    @Implements(SearchManager.class)
    public static class ManifestSearchables extends ShadowSearchManager {
        @Implementation
        @Override
        protected SearchableInfo getSearchableInfo(ComponentName component) {
            Context app = RuntimeEnvironment.getApplication();
            try {
                Bundle metaData = app.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA).metaData;
                // getInt returns 0 when the entry is missing, and 0 leads to null, meaning no
                // searchable.
                int xml = metaData == null ? 0 : metaData.getInt("android.app.searchable");
                // SearchableInfo's parser for a searchable XML is a hidden static method, so it is
                // called by reflection with the app context, a parser on the referenced XML
                // resource and the component.
                return xml == 0 ? null : ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                        from(Context.class, app), from(XmlPullParser.class, app.getResources().getXml(xml)), from(ComponentName.class, component));
            } catch (PackageManager.NameNotFoundException e) {
                // A component the package manager does not know has no searchable.
                return null;
            }
        }
    }

    @Before
    public void termsAccepted() {
        // What accepting the terms of use leaves behind: the preference defaults (language en).
        AppPreferencesManager.setDefaultValues(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(shadows = ManifestSearchables.class)
    public void searchFromTheOverviewListsTheLanguagesMatchesAndOpensTheirDetailsHighlighted() {
        MainOverviewActivity overview = Robolectric.buildActivity(MainOverviewActivity.class).setup().get();
        idle();
        // The search menu item opens the search dialog, whose SearchView is found by walking the
        // dialog's views.
        shadowOf(overview).clickMenuItem(R.id.menu_item_search);
        idle();
        // Submitting the query makes the dialog send ACTION_SEARCH, which is captured here rather
        // than started.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SearchView.class).setQuery("handb", true);
        Intent search = shadowOf(overview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());

        MainOverviewActivity results = start(search);
        // Started with that intent, the overview hosts the search fragment under the search
        // results title.
        assertTrue(fragment(results, R.id.overviewFragment) instanceof SearchFragment);
        assertEquals(results.getString(R.string.slac_search_results), results.getSupportActionBar().getTitle());
        // The result holds only the English rows, in this order, since the language is en.
        assertEquals(HANDB_EN, titles(results));

        // On the default screen a result tap starts DetailsActivity, which is built here from the
        // captured intent.
        rowTitled(results, "Chapter 2 Installation").performClick();
        Intent details = shadowOf(results).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        DetailsActivity detailsActivity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        idle();
        assertTrue(fragment(detailsActivity, R.id.detailsFragment) instanceof WebDetailsFragment);
        // The page is passed as the failure message, so a mismatch shows the rendered HTML.
        assertTrue(page(detailsActivity), page(detailsActivity).contains(HIGHLIGHTED_HANDB));
    }

    @Test
    public void highlightingLeavesTheContentsMarkupIntact() {
        MainOverviewActivity results = start(searchIntent("handb"));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(results.getDatabasePath("appDatabase").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Element 4's content is replaced with a link whose target also holds handbook. The
            // results list was already built, but the details page is read at the tap.
            db.execSQL("UPDATE Details SET data = '<a href=\"https://example.org/handbook/\">Handbook</a>' WHERE _id = 4");
        }
        rowTitled(results, "Chapter 2 Installation").performClick();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        idle();
        // Only the link text is wrapped and the href stays untouched; the match keeps its capital
        // H although the query was lower case.
        assertTrue(page(details).contains("<a href=\"https://example.org/handbook/\"><span class=\"highlighted\">Handb</span>ook</a>"));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyTextWhoseTapWritesAnEmail() throws Exception {
        // An email app is installed.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Registers an activity with an ACTION_SEND text/plain filter, so an email intent has a
        // handler to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, new IntentFilter(Intent.ACTION_SEND, "text/plain"));

        // Only German rows hold the term.
        MainOverviewActivity results = start(searchIntent("Handbuch"));
        // There are no rows, so the empty view is shown with the term placed into the srf_empty
        // text.
        assertEquals(0, titles(results).size());
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_view).getVisibility());
        TextView empty = results.findViewById(R.id.srf_empty_text);
        assertEquals(results.getString(R.string.srf_empty, "Handbuch"), empty.getText().toString());

        // Tapping the empty text starts a chooser wrapping an ACTION_SEND whose text names the
        // searched term.
        empty.performClick();
        Intent chooser = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(results.getString(R.string.VNF_email_text, "Handbuch"), email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void onATabletInLandscapeASearchResultOpensInTheDetailsPane() {
        MainOverviewActivity results = start(searchIntent("handb"));
        rowTitled(results, "Chapter 2 Installation").performClick();
        idle();
        // No activity is started: the details fragment lands in the same activity's placeholder,
        // so the page is read from the results activity itself.
        assertNull(shadowOf(results).getNextStartedActivity());
        assertTrue(fragment(results, R.id.fragmentDetailsPlaceholder) instanceof WebDetailsFragment);
        assertTrue(page(results).contains(HIGHLIGHTED_HANDB));
    }

    /** What the search dialog sends: ACTION_SEARCH with the query, to the searchable activity. */
    private static Intent searchIntent(String term) {
        return new Intent(RuntimeEnvironment.getApplication(), MainOverviewActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, term);
    }

    private static MainOverviewActivity start(Intent search) {
        // setup brings the activity to the resumed, visible state; idling then lets the results
        // load and lay out.
        MainOverviewActivity activity = Robolectric.buildActivity(MainOverviewActivity.class, search).setup().get();
        idle();
        return activity;
    }

    private static List<String> titles(Activity activity) {
        // Only rows laid out as children are read, and no looper idle happens here, so callers
        // drain the looper first.
        RecyclerView list = activity.findViewById(R.id.overview_list_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static View rowTitled(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.overview_list_view);
        // Takes the child at the title's index, which relies on titles reading the children in the
        // same order.
        return list.getChildAt(titles(activity).indexOf(title));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself is tested, then each child subtree in order. The first
        // match wins and null means none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment fragment(AppCompatActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    private static String page(Activity activity) {
        // Reads the HTML last loaded into the given activity's webview, whether that is
        // DetailsActivity or the tablet's results activity.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
