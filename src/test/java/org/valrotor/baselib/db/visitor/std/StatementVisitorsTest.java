/*
 * Checks the SQL text and argument arrays the statement visitors build from statement and
 * expression objects; no database is opened. A statement is rendered by passing a visitor to
 * accept and then reading that visitor's getters. RawQueryStatementVisitor yields one full SELECT
 * for a raw query. QueryStatementVisitor yields separate columns, selection, arguments and
 * order-by. The update and delete visitors yield content values together with a where clause and
 * its arguments. The tests also fix the form of a statement's toString, and show that the query
 * visitor rejects a subquery.
 */
package org.valrotor.baselib.db.visitor.std;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.valrotor.baselib.db.IDatabaseElementsManager.DETAILS_TABLE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.DT_DATA;
import static org.valrotor.baselib.db.IDatabaseElementsManager.ID;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_ICON;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_LANGUAGE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_PARENT;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_TITLE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OVERVIEWLIST_TABLE;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.valrotor.baselib.db.expression.std.Aggregate;
import org.valrotor.baselib.db.expression.std.And;
import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.In;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.Or;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;

/**
 * The SQL and argument order the visitors build: values only as '?' args, in the order of the marks.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementVisitorsTest {

    /**
     * The generic value type lets operands be Long, Integer, String or null, which the tests mix
     * freely.
     */
    private static <T> Comparison<T> cmp(Column column, Comparison.Operator operator, T value) {
        return new Comparison<T>(column, operator, value);
    }

    private static <T> Comparison<T> eq(Column column, T value) {
        return cmp(column, Comparison.Operator.EQUALS, value);
    }

    /**
     * Every And and Or is wrapped in parentheses, including the outermost one, while Like, In and
     * plain comparisons are not.
     */
    @Test
    public void rawQueryNestsAndOrWithArgsInOrder() {
        // Plain operands before and after the nested ones: each AND/OR joins only its own operands.
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        query.setColumns(ID, OLT_TITLE);
        query.setWhere(new And(eq(OLT_LANGUAGE, "en"),
                new Or(new Like(OLT_TITLE, "%a%"), new And(eq(OLT_PARENT, 1L), cmp(ID, Comparison.Operator.GREATER, 3))),
                new In(ID, Arrays.asList("4", "5")),
                cmp(OLT_ICON, Comparison.Operator.NOT_EQUALS, "x")));
        // An Order with a null direction writes no ASC or DESC, giving "_id NULLS LAST".
        query.setOrderBy(OLT_PARENT.descending(), new Order(ID, null, Order.NullOrdering.NULLS_LAST));
        RawQueryStatementVisitor visitor = new RawQueryStatementVisitor();
        query.accept(visitor);
        assertEquals("SELECT _id, title FROM OverviewList WHERE (language = ? AND (title LIKE ? OR (parent = ? AND _id > ?))"
                + " AND _id IN (?,?) AND icon <> ?) ORDER BY parent DESC, _id NULLS LAST", visitor.getRawQuery());
        // Arguments come out as strings in the left-to-right order of the marks: the Long 1
        // becomes "1", the Integer 3 becomes "3", and the two In items follow before the final
        // "x".
        assertArrayEquals(new String[]{"en", "%a%", "1", "3", "4", "5", "x"}, visitor.getSelectionArgs());
    }

    @Test
    public void rawQueryInlinesInSubqueryAndItsArgs() {
        QueryStatement details = new QueryStatement(DETAILS_TABLE);
        details.setColumns(ID);
        details.setWhere(new And(new Like(DT_DATA, "%forum%"), cmp(ID, Comparison.Operator.LESS, 10)));
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        // An In over a QueryStatement is written as a parenthesized SELECT in place.
        query.setWhere(new Or(eq(OLT_LANGUAGE, "en"), new In(ID, details), eq(OLT_TITLE, "t")));
        RawQueryStatementVisitor visitor = new RawQueryStatementVisitor();
        query.accept(visitor);
        assertEquals("SELECT * FROM OverviewList WHERE (language = ? OR _id IN "
                + "(SELECT _id FROM Details WHERE (data LIKE ? AND _id < ?)) OR title = ?)", visitor.getRawQuery());
        // The subquery's own arguments "%forum%" and "10" are spliced in at the position of the
        // In, between the outer "en" and "t".
        assertArrayEquals(new String[]{"en", "%forum%", "10", "t"}, visitor.getSelectionArgs());
        // SQLiteDatabase.query cannot take a subquery.
        query.setUseRawQuery(false);
        // The query visitor fails as soon as accept is called; nothing is deferred until the
        // statement runs.
        assertThrows(UnsupportedOperationException.class, () -> query.accept(new QueryStatementVisitor()));
    }

    @Test
    public void queryVisitorRendersNullComparisonsWithoutArgs() {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        // An aggregate column is written in the columns array as "COUNT(_id)".
        query.setColumns(new Aggregate(Aggregate.Function.COUNT, ID));
        // Null values become IS NULL or IS NOT NULL and add no argument, so the only argument is
        // "2" from the GREATER_EQUALS comparison.
        query.setWhere(new And(eq(OLT_PARENT, null), cmp(OLT_ICON, Comparison.Operator.NOT_EQUALS, null),
                cmp(ID, Comparison.Operator.GREATER_EQUALS, 2L)));
        query.setOrderBy(OLT_TITLE.ascending(), new Order(ID, Order.Ordering.DESC, Order.NullOrdering.NULLS_FIRST));
        QueryStatementVisitor visitor = new QueryStatementVisitor();
        query.accept(visitor);
        assertArrayEquals(new String[]{"COUNT(_id)"}, visitor.getColumns());
        // The selection keeps the parentheses of the And but has no WHERE keyword, because
        // SQLiteDatabase.query adds that itself.
        assertEquals("(parent IS NULL AND icon IS NOT NULL AND _id >= ?)", visitor.getSelection());
        assertArrayEquals(new String[]{"2"}, visitor.getSelectionArgs());
        // The order-by likewise has no ORDER BY keyword; an explicit DESC comes before NULLS
        // FIRST.
        assertEquals("title ASC, _id DESC NULLS FIRST", visitor.getOrderBy());
    }

    @Test
    public void statementStringIsSql() {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        query.setWhere(new In(ID, new ArrayList<String>()));
        query.setOrderBy(OLT_PARENT.descending(), OLT_TITLE.ascending());
        // The empty In list is written as "()", and a single where operand gets no parentheses,
        // since only And and Or add them.
        assertEquals("SELECT * FROM OverviewList WHERE _id IN () ORDER BY parent DESC, title ASC", query.toString());
    }

    @Test
    public void updateAndDeleteVisitorsSplitValuesAndWhere() {
        UpdateStatement update = new UpdateStatement(OVERVIEWLIST_TABLE);
        // A null value stays in the content values under its key, so the update sets parent to
        // NULL instead of leaving that column out.
        update.setValues(new ColumnValue<>(OLT_TITLE, "New"), new ColumnValue<>(OLT_PARENT, null));
        update.setWhere(new Or(eq(ID, 4L), new In(ID, Arrays.asList("5", "6"))));
        UpdateStatementVisitor updateVisitor = new UpdateStatementVisitor();
        update.accept(updateVisitor);
        assertEquals("New", updateVisitor.getContentValues().getAsString("title"));
        assertTrue(updateVisitor.getContentValues().containsKey("parent"));
        assertNull(updateVisitor.getContentValues().get("parent"));
        // The where clause and arguments are rendered the same way as a query selection: "4" from
        // the comparison, then "5" and "6" from the In.
        assertEquals("(_id = ? OR _id IN (?,?))", updateVisitor.getWhereClause());
        assertArrayEquals(new String[]{"4", "5", "6"}, updateVisitor.getWhereArgs());

        // Without a where, SQLiteDatabase.delete gets null clause and args (every row).
        DeleteStatementVisitor deleteVisitor = new DeleteStatementVisitor();
        // A DeleteStatement with no where set at all.
        new DeleteStatement(DETAILS_TABLE).accept(deleteVisitor);
        assertNull(deleteVisitor.getWhereClause());
        assertNull(deleteVisitor.getWhereArgs());
    }
}
