package org.valrotor.baselib.db.std;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrotor.baselib.description.IOverviewMappingDescription;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.instanceholder.std.OverviewMappingInstanceHolder;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.std.RowItem;

/**
 * The overview, drill-down, links and search at the data layer: the elements managers on the bundled database,
 * with the app's own overview descriptions and preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseElementsManagerTest {

    private Context context;
    private IOverviewMappingDescription overviews;

    @Before
    public void setUp() {
        // As the splash and terms screens prepare the app.
        context = RuntimeEnvironment.getApplication();
        AppConfigurationInstanceHolder.initialize(context);
        OverviewMappingInstanceHolder.initialize(context);
        AppPreferencesManager.setDefaultValues(context);
        overviews = OverviewMappingInstanceHolder.get();
    }

    private static List<String> titles(List<IRowElement> rows) {
        List<String> titles = new ArrayList<>();
        for (IRowElement row : rows) {
            titles.add(((RowItem) row).getTitle());
        }
        return titles;
    }

    private static TreeSet<Long> ids(List<IRowElement> rows) {
        TreeSet<Long> ids = new TreeSet<>();
        for (IRowElement row : rows) {
            ids.add(((RowItem) row).getId());
        }
        return ids;
    }

    @Test
    public void mainOverviewListsTopLevelRowsOfLanguageById() throws Exception {
        // The main overview sorts by _id, not by title.
        List<IRowElement> rows = new DatabaseElementsManager(context).readOverviewElements("en", overviews.getMainOverview());
        assertEquals(Arrays.asList("Handbook", "Website", "Community forum"), titles(rows));
        assertEquals("icon1", ((RowItem) rows.get(0)).getIconName());
    }

    @Test
    public void childrenFollowSortingPreference() throws Exception {
        // A drill-down with the alphanumeric sorting: digits by value, upper case before lower case.
        AppPreferencesManager.getDefaultPreferencesEditor(context).putString(AppPreferencesManager.PREF_SORTING, "1").commit();
        DatabaseElementsManager manager = new DatabaseElementsManager(context);
        assertTrue(manager.hasChildren(1L));
        List<IRowElement> children = manager.readChildElementsForParentKey(1L, "en", overviews.getDefaultOverview());
        assertEquals(Arrays.asList("Chapter 2 Installation", "Chapter 10 Troubleshooting", "Examples", "eBook edition"), titles(children));
        assertEquals("hyperlink", ((RowItem) children.get(0)).getIconName());
        assertEquals(Arrays.asList("Code snippets", "Sample project"),
                titles(manager.readChildElementsForParentKey(7L, "en", overviews.getDefaultOverview())));
    }

    @Test
    public void leafReadsItsDetailsLink() {
        // A row without children opens the data of its Details row.
        DatabaseElementsManager manager = new DatabaseElementsManager(context);
        assertFalse(manager.hasChildren(8L));
        assertEquals("https://example.org/examples/sample-project", manager.readDetailsContentForKey(8L).getData());
    }

    @Test
    public void searchMatchesTitleOrDetailsDataOfLanguage() {
        // Every Details.data holds "example.org", the German rows' too; only row 7 has it in its title.
        List<IRowElement> found = new ModulesDatabaseElementsManager(context).findOverviewElements("example", "en");
        assertEquals(new TreeSet<>(Arrays.asList(2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L)), ids(found));
        // The base manager matches titles only.
        assertEquals(new TreeSet<>(Arrays.asList(7L)), ids(new DatabaseElementsManager(context).findOverviewElements("example", "en")));
    }
}
