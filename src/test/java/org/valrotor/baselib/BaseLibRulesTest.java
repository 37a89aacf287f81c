/*
 * Robolectric tests that run library helpers against a real application context. Each test builds
 * its inputs, drives the code under test and asserts the outcome. Only the locale test depends on
 * stored state: it changes the language preference and then reads from a context derived from it.
 * The navigation test round-trips histories through a Parcel as saved instance state does.
 */
package org.valrotor.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrotor.baselib.adapter.std.OverviewRowElementsAdapter;
import org.valrotor.baselib.builder.std.DetailviewDescriptionBuilder;
import org.valrotor.baselib.builder.std.DetailviewMappingDescriptionBuilder;
import org.valrotor.baselib.comparator.ListComparator;
import org.valrotor.baselib.components.ModifiedRecyclerView;
import org.valrotor.baselib.description.IDetailviewDescription;
import org.valrotor.baselib.description.IDetailviewMappingDescription;
import org.valrotor.baselib.fragments.IDetailsFragment;
import org.valrotor.baselib.fragments.WebDetailsFragment;
import org.valrotor.baselib.helper.ApplicationContextHelper;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.utils.FragmentHelper;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.std.NavigationHistory;
import org.valrotor.baselib.view.std.RowItem;

/**
 * Rules of the base library the screens rest on: locale switch, fragment creation, navigation
 * history across a saved state, the list's empty view, the sort types and the details view
 * fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLibRulesTest {

    /**
     * All preference reads and writes use this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localeFollowsLanguagePreference() {
        // With no language stored, the helper returns the very same context instead of a copy.
        assertSame(context, ApplicationContextHelper.manipulateBaseContextForLocale(context));
        // Committing stores "de" before the next call, which then reads it.
        AppPreferencesManager.getDefaultPreferencesEditor(context).putString(AppPreferencesManager.PREF_LANGUAGE, "de").commit();
        Context german = ApplicationContextHelper.manipulateBaseContextForLocale(context);
        // The derived context resolves strings from the German resources.
        assertEquals("Sprache", german.getString(R.string.pref_language_title));
        // createConfigurationContext leaves the original context untouched, so it keeps the
        // default English string.
        assertEquals("Language", context.getString(R.string.pref_language_title));
    }

    @Test
    public void fragmentGetsArguments() {
        Bundle arguments = new Bundle();
        arguments.putLong("key", 8L);
        // T is inferred as IDetailsFragment. The helper creates the fragment reflectively, casts
        // it to Fragment and attaches the bundle.
        IDetailsFragment fragment = FragmentHelper.instantiateFragmentClass(WebDetailsFragment.class, arguments);
        assertTrue(fragment instanceof WebDetailsFragment);
        // 8 comes back because the same bundle became the fragment's arguments.
        assertEquals(8L, ((WebDetailsFragment) fragment).getArguments().getLong("key"));
    }

    @Test
    public void navigationHistorySurvivesParcel() {
        // Saved as MainOverviewFragment saves it: a parcelable list in the state bundle.
        ArrayList<NavigationHistory> saved = new ArrayList<>(Arrays.asList(history(7L, 3, "oegari", 1, -12), history(null, 0, null, 0, 0)));
        Bundle state = new Bundle();
        // One entry sets every field, and the other leaves id and module null.
        state.putParcelableArrayList("current.navigation.history", saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // Rewinds to the start. Without this, readBundle would start at the end of the written
        // data.
        parcel.setDataPosition(0);
        // The class loader lets the bundle unmarshal NavigationHistory entries.
        Bundle restored = parcel.readBundle(NavigationHistory.class.getClassLoader());
        parcel.recycle();
        ArrayList<NavigationHistory> list = restored.getParcelableArrayList("current.navigation.history");
        assertEquals(2, list.size());
        NavigationHistory first = list.get(0);
        assertEquals(Long.valueOf(7L), first.getSelectedItemId());
        assertEquals(3, first.getSelectedItemPosition());
        assertEquals("oegari", first.getSelectedModuleName());
        assertEquals(1, first.getFirstVisibleItemPosition());
        // A negative offset of -12 survives, since the field is a plain int.
        assertEquals(-12, first.getRecyclerViewMarginTop());
        // Null id and module come back as null through writeValue and writeString.
        assertNull(list.get(1).getSelectedItemId());
        assertNull(list.get(1).getSelectedModuleName());
    }

    /**
     * Fills every field through its setter, as a caller would.
     */
    private static NavigationHistory history(Long id, int position, String module, int firstVisible, int top) {
        NavigationHistory history = new NavigationHistory();
        history.setSelectedItemId(id);
        history.setSelectedItemPosition(position);
        history.setSelectedModuleName(module);
        history.setFirstVisibleItemPosition(firstVisible);
        history.setRecyclerViewMarginTop(top);
        return history;
    }

    @Test
    public void emptyViewFollowsInsertedRows() {
        ModifiedRecyclerView list = new ModifiedRecyclerView(context);
        View empty = new View(context);
        // The empty view must be attached before the adapter, so the list can update it when the
        // adapter is set.
        list.setEmptyView(empty);
        List<IRowElement> rows = new ArrayList<>();
        OverviewRowElementsAdapter adapter = new OverviewRowElementsAdapter();
        adapter.setDataset(rows);
        list.setAdapter(adapter);
        // With zero rows, the empty view is shown.
        assertEquals(View.VISIBLE, empty.getVisibility());
        rows.add(new RowItem());
        // The view should follow the adapter's insert notification, not only a full reset.
        adapter.notifyItemInserted(0);
        assertEquals(View.GONE, empty.getVisibility());
        // After one row, the list itself is visible and the empty view is gone.
        assertEquals(View.VISIBLE, list.getVisibility());
        // Set again, as a reload may do.
        list.setAdapter(adapter);
        // Setting the adapter again with one row keeps the empty view hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void listComparatorSortsBySortType() {
        List<String> titles = Arrays.asList("Item 10", "b", "10. tenth", "A", "Item 2", "2. second");
        // One instance, as a changed preference reuses it: each new type must drop the old delegate.
        ListComparator comparator = new ListComparator(ListComparator.NATURAL_COMPARISON);
        // Natural order: numbers compare by value, so 2 comes before 10, and letter case is
        // ignored, so "b" falls between "A" and "Item 2".
        assertEquals(Arrays.asList("2. second", "10. tenth", "A", "b", "Item 2", "Item 10"), sorted(titles, comparator));
        comparator.setSortType(ListComparator.ALPHANUM_COMPARISON);
        // Alphanum order keeps 2 before 10 inside "Item", but the lowercase "b" now sorts after
        // every uppercase title.
        assertEquals(Arrays.asList("2. second", "10. tenth", "A", "Item 2", "Item 10", "b"), sorted(titles, comparator));
        comparator.setSortType(ListComparator.ORDER_NUMBER_COMPARISON);
        // Order-number mode compares leading numbers by value, so "2." comes before "10.". The
        // rest compares as text, so "Item 10" comes before "Item 2".
        assertEquals(Arrays.asList("2. second", "10. tenth", "A", "Item 10", "Item 2", "b"), sorted(titles, comparator));
        comparator.setSortType(ListComparator.NONE);
        // NONE leaves the input order unchanged.
        assertEquals(titles, sorted(titles, comparator));
    }

    private static List<String> sorted(List<String> titles, ListComparator comparator) {
        // Sorting a copy keeps the input list in its original order for the comparison with NONE.
        List<String> copy = new ArrayList<>(titles);
        copy.sort(comparator);
        return copy;
    }

    @Test
    public void detailviewFallsBackToDefault() {
        IDetailviewDescription special = new DetailviewDescriptionBuilder().withQuickNavMenuResource(5).build();
        IDetailviewMappingDescription mapping = new DetailviewMappingDescriptionBuilder().withDetailviewForModule("special", special).build();
        // A registered module gets its own description instance.
        assertSame(special, mapping.getDetailview("special"));
        IDetailviewDescription fallback = mapping.getDetailview("unknown");
        // The built default uses WebDetailsFragment and no quick navigation menu.
        assertEquals(WebDetailsFragment.class, fallback.getDetailsFragment());
        assertNull(fallback.getQuickNavMenuResource());
        // A null module resolves to the same default instance as an unknown one.
        assertSame(fallback, mapping.getDetailview(null));
    }
}
