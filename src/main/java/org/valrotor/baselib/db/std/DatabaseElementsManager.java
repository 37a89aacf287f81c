/*
 * Builds query and delete statements for the overview list table and the details table, then runs
 * them through the current datasource manager. The overview reads, the child reads and the search
 * all go through readRows. readRows adds the language filter and sorts either in SQL or in memory
 * by title. hasChildren, getTitle and readDetailsContentForKey each query a single value by key.
 * deleteOverviewDetailsItem removes a row and its details in one batch.
 */
package org.valrotor.baselib.db.std;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.valrotor.baselib.comparator.ListComparator;
import org.valrotor.baselib.db.IDatabaseElementsManager;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.expression.std.Aggregate;
import org.valrotor.baselib.db.expression.std.And;
import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.manager.std.AppPreferencesManager;
import org.valrotor.baselib.view.IDetailsContent;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.std.RowItem;

/**
 * Reads the overview rows and their details from the app database. It uses a
 * DatabaseDatasourceManager of its own until setDatasourceManager hands another.
 */
public class DatabaseElementsManager implements IDatabaseElementsManager {

    /**
     * The columns RowItem maps, read when the sorting sets no column order.
     */
    protected static final Column[] ROW_ITEM_COLUMNS = {ID, OLT_TITLE, OLT_SUBTITLE, OLT_ICON, OLT_MODULE, OLT_IS_HEADER};

    /**
     * The context is kept for the preferences lookup in readRows.
     */
    protected final Context mContext;

    /**
     * The datasource manager can be replaced at any time, and every later query uses the new one.
     */
    protected IDatasourceManager mDatasourceManager;

    public DatabaseElementsManager(Context context) {
        mContext = context;
        // The manager works as soon as it is constructed, without a setDatasourceManager call.
        mDatasourceManager = new DatabaseDatasourceManager(context);
    }

    @Override
    public void setDatasourceManager(IDatasourceManager datasourceManager) {
        mDatasourceManager = datasourceManager;
    }

    @Override
    public List<IRowElement> readOverviewElements(String language, IOverviewDescription overviewDescription) {
        // A null value renders as "parent IS NULL".
        return readRows(is(OLT_PARENT, null), language, overviewDescription.getOverviewSorting());
    }

    @Override
    public List<IRowElement> readChildElementsForParentKey(Long parentKey, String language, IOverviewDescription overviewDescription) {
        // Only the direct children of parentKey are read, not deeper descendants.
        return readRows(is(OLT_PARENT, parentKey), language, overviewDescription.getOverviewSorting());
    }

    @Override
    public List<IRowElement> findOverviewElements(String term, String language) {
        // The % on both sides make LIKE match the term anywhere in the title. Any % or _ inside
        // the term also act as wildcards. A null sorting means the results are sorted in memory by
        // title.
        return readRows(getSearchCondition("%" + term + "%"), language, null);
    }

    /**
     * The rows whose title contains the LIKE pattern.
     */
    protected BooleanExpression getSearchCondition(String pattern) {
        // Subclasses can override this to search other columns with the same pattern.
        return new Like(OLT_TITLE, pattern);
    }

    /**
     * Rows of the language that meet the condition. A sorting with an order by sorts in SQL;
     * otherwise the titles are sorted with the sort type chosen in the preferences.
     */
    protected List<IRowElement> readRows(BooleanExpression condition, String language, IOverviewSortingDescription sorting) {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        if (sorting != null && sorting.getColumnOrder() != null) {
            // The sorting's columns are read instead of the RowItem columns.
            query.setColumns(new ArrayList<ValueExpression>(sorting.getColumnOrder()));
        } else {
            query.setColumns(ROW_ITEM_COLUMNS);
        }
        // The caller's condition is ANDed with the language, so each query returns the rows of one
        // language only.
        query.setWhere(new And(condition, is(OLT_LANGUAGE, language)));
        // Raw, so that a subclass's condition may hold an IN subquery.
        query.setUseRawQuery(true);
        // If the sorting gives an order by, SQL does the sorting and the in-memory sort is
        // skipped.
        boolean sortInSql = sorting != null && sorting.getOrderBy() != null;
        if (sortInSql) {
            query.setOrderBy(sorting.getOrderBy());
        }

        List<RowItem> items = mDatasourceManager.queryList(RowItem.class, query);
        if (!sortInSql) {
            // The comparator is picked by the sort type index saved in the preferences, so a
            // change there applies at the next read.
            final ListComparator comparator = new ListComparator(AppPreferencesManager.getPreferedOverviewSortingIndex(mContext));
            // Rows are sorted by title only. Collections.sort is stable, so rows with equal titles
            // keep the order the query returned.
            Collections.sort(items, (lhs, rhs) -> comparator.compare(lhs.getTitle(), rhs.getTitle()));
        }
        // The list is copied to turn a List<RowItem> into the List<IRowElement> the interface
        // returns.
        return new ArrayList<IRowElement>(items);
    }

    @Override
    public boolean hasChildren(Long key) {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        // COUNT(_id) over the rows whose parent is key. A null key matches parent IS NULL, so it
        // counts the top-level rows.
        query.setColumns(new Aggregate(Aggregate.Function.COUNT, ID));
        query.setWhere(is(OLT_PARENT, key));
        // The count is read as a Long and unboxed. Any count above zero means at least one child.
        return mDatasourceManager.querySingle(Long.class, query) > 0;
    }

    @Override
    public String getTitle(Long key) {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        query.setColumns(OLT_TITLE);
        // Looks up the title of the overview row with this id.
        query.setWhere(is(ID, key));
        return mDatasourceManager.querySingle(String.class, query);
    }

    @Override
    public IDetailsContent readDetailsContentForKey(long key) {
        QueryStatement query = new QueryStatement(DETAILS_TABLE);
        query.setWhere(is(ID, key));
        // The details row has the same id as its overview row and is mapped onto DetailsContent.
        return mDatasourceManager.querySingle(DetailsContent.class, query);
    }

    @Override
    public void deleteOverviewDetailsItem(Long key) {
        // The overview row and its details row share the id, so the same condition is used for
        // both deletes.
        DeleteStatement row = new DeleteStatement(OVERVIEWLIST_TABLE);
        row.setWhere(is(ID, key));
        DeleteStatement details = new DeleteStatement(DETAILS_TABLE);
        details.setWhere(is(ID, key));
        // Both deletes go into one batch, so they succeed or fail together.
        mDatasourceManager.deleteEntries(row, details);
    }

    /**
     * Builds an equality test. A null value renders as IS NULL.
     */
    protected static <T> Comparison<T> is(Column column, T value) {
        return new Comparison<T>(column, Comparison.Operator.EQUALS, value);
    }
}
