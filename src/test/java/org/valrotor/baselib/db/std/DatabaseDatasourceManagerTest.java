/*
 * Checks the datasource manager against the bundled database, building query, insert, update and
 * delete statements from the statement and expression classes and reading rows back. Each test
 * reads through the helper title, which fetches one title by id, so every write is confirmed by a
 * fresh query. The tests cover three things: result rows are mapped into RowItem objects in SQL
 * order, a batch of statements passed in one call reports its affected-row count, and a failure
 * anywhere in a batch undoes the statements that ran before it.
 */
package org.valrotor.baselib.db.std;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.valrotor.baselib.db.IDatabaseElementsManager.DETAILS_TABLE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.DT_DATA;
import static org.valrotor.baselib.db.IDatabaseElementsManager.ID;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_LANGUAGE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_ORDER_NUMBER;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_PARENT;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_TITLE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OVERVIEWLIST_TABLE;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valrotor.baselib.db.expression.std.And;
import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.In;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.exceptions.DatasourceOperationException;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.view.std.RowItem;

/**
 * The datasource manager on the bundled database, through the statement classes.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseDatasourceManagerTest {

    /**
     * A new manager is built before each test, so the tests share no manager instance.
     */
    private DatabaseDatasourceManager manager;

    /**
     * Runs before each test: the configuration holder is initialized with the application context,
     * and then the manager is created on that same context.
     */
    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfigurationInstanceHolder.initialize(context);
        manager = new DatabaseDatasourceManager(context);
    }

    /**
     * The generic value type lets one helper take Long ids, String languages or null.
     */
    private static <T> Comparison<T> eq(Column column, T value) {
        return new Comparison<T>(column, Comparison.Operator.EQUALS, value);
    }

    /**
     * Returns the title of the row with this id, or null when no row matches, which the tests use
     * to prove a row is gone; title(30L) after the insert below gives "New".
     */
    private String title(long id) {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        query.setColumns(OLT_TITLE);
        query.setWhere(eq(ID, id));
        return manager.querySingle(String.class, query);
    }

    /**
     * Ids are set explicitly so a batch can collide with an existing primary key on purpose, as
     * failedBatchRollsBackWhole does with id 1; the language is always "en" and the parent is
     * null.
     */
    private static InsertStatement row(long id, String title) {
        InsertStatement insert = new InsertStatement(OVERVIEWLIST_TABLE);
        insert.setValues(new ColumnValue<>(ID, id), new ColumnValue<>(OLT_TITLE, title),
                new ColumnValue<>(OLT_LANGUAGE, "en"), new ColumnValue<>(OLT_PARENT, null));
        return insert;
    }

    /**
     * Only _id and title are selected, and queryList fills the getId and getTitle of each RowItem
     * from those two columns.
     */
    @Test
    public void queryListMapsRowsInSqlOrder() {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        query.setColumns(ID, OLT_TITLE);
        query.setWhere(new And(eq(OLT_PARENT, 1L), eq(OLT_LANGUAGE, "en")));
        query.setOrderBy(OLT_ORDER_NUMBER.descending());
        List<String> titles = new ArrayList<>();
        for (RowItem item : manager.queryList(RowItem.class, query)) {
            titles.add(item.getId() + " " + item.getTitle());
        }
        // The expected list follows the descending order-number sort of the query, which is not
        // title order: "Examples" comes before "Chapter 2 Installation".
        assertEquals(Arrays.asList("7 Examples", "6 eBook edition", "5 Chapter 10 Troubleshooting", "4 Chapter 2 Installation"), titles);

        // An empty IN list matches no row.
        query.setWhere(new In(ID, new ArrayList<String>()));
        // The result is an empty list rather than null, and the statement itself is still valid to
        // run.
        assertTrue(manager.queryList(RowItem.class, query).isEmpty());
    }

    @Test
    public void insertUpdateDeleteThroughStatements() throws Exception {
        InsertStatement details = new InsertStatement(DETAILS_TABLE);
        details.setValues(new ColumnValue<>(ID, 30L), new ColumnValue<>(DT_DATA, "https://example.org/new"));
        // Both inserts go in one call, so the overview row and its details row with the same id 30
        // are written as one batch.
        manager.insertEntries(row(30L, "New"), details);
        assertEquals("New", title(30L));

        UpdateStatement update = new UpdateStatement(OVERVIEWLIST_TABLE);
        update.setValues(new ColumnValue<>(OLT_TITLE, "Renamed"));
        update.setWhere(new And(eq(ID, 30L), eq(OLT_LANGUAGE, "en")));
        // updateEntries returns the number of changed rows; the where clause matches id 30 in
        // English, which is exactly the one row inserted above.
        assertEquals(1, manager.updateEntries(update));
        assertEquals("Renamed", title(30L));

        DeleteStatement deleteRow = new DeleteStatement(OVERVIEWLIST_TABLE);
        deleteRow.setWhere(eq(ID, 30L));
        DeleteStatement deleteDetails = new DeleteStatement(DETAILS_TABLE);
        deleteDetails.setWhere(eq(ID, 30L));
        // deleteEntries sums the rows removed by each statement: one overview row plus one details
        // row gives 2.
        assertEquals(2, manager.deleteEntries(deleteRow, deleteDetails));
        assertNull(title(30L));
        QueryStatement detailsQuery = new QueryStatement(DETAILS_TABLE);
        detailsQuery.setWhere(eq(ID, 30L));
        // querySingle maps to DetailsContent here and still yields null when no row matches.
        assertNull(manager.querySingle(DetailsContent.class, detailsQuery));
    }

    /**
     * Row 31 goes in first and row 1 then fails, so a null title for 31 afterwards shows that the
     * insert which had already succeeded was undone.
     */
    @Test
    public void failedBatchRollsBackWhole() {
        // The second insert hits the primary key of an existing row.
        assertThrows(DatasourceOperationException.class, () -> manager.insertEntries(row(31L, "Kept?"), row(1L, "Duplicate")));
        assertNull(title(31L));
        assertEquals("Handbook", title(1L));

        // An update without values fails after a good one: the good one is undone too.
        UpdateStatement rename = new UpdateStatement(OVERVIEWLIST_TABLE);
        rename.setValues(new ColumnValue<>(OLT_TITLE, "Renamed"));
        rename.setWhere(eq(ID, 2L));
        // Unlike the insert failure, which surfaces as DatasourceOperationException, an update
        // with no values throws IllegalArgumentException unwrapped; row 2 keeping "Website" shows
        // the rename that came first was not kept.
        assertThrows(IllegalArgumentException.class, () -> manager.updateEntries(rename, new UpdateStatement(OVERVIEWLIST_TABLE)));
        assertEquals("Website", title(2L));
    }
}
