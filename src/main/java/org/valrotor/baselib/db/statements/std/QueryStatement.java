/*
 * Holds the parts of one SELECT: a required table, plus an optional column list, WHERE expression,
 * ORDER BY list, raw-query flag and column-to-field renaming map. Visitors read these parts
 * through accept, and DatabaseDatasourceManager uses them to build SQLite calls and to map result
 * rows into objects. toString renders the same parts as readable SQL text.
 */
package org.valrotor.baselib.db.statements.std;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.TableExpression;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.IStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public class QueryStatement implements IStatement {


    private List<ValueExpression> columns;

    private final TableExpression table;

    private BooleanExpression where;

    private List<Order> orderBy;

    /**
     * When true, DatabaseDatasourceManager runs the statement through rawQuery with SQL built by
     * RawQueryStatementVisitor, instead of the structured query call.
     */
    private boolean useRawQuery = false;

    /**
     * Maps a result column name to the key used in the target class's field map. When this map is
     * non-empty, a column absent from it resolves to no key and falls back to the "*" field.
     */
    private Map<String, String> alternativeColumnFieldMapping;

    /**
     * Rejecting a null table keeps getTable non-null, both for toString and for the table name
     * passed to SQLite.
     */
    public QueryStatement(TableExpression table) {
        if (table == null) {
            throw new IllegalArgumentException("Table cannot be null");
        }
        this.table = table;
    }

    public void setUseRawQuery(boolean useRawQuery) {
        this.useRawQuery = useRawQuery;
    }

    public boolean isUseRawQuery() {
        return useRawQuery;
    }

    public void setColumns(ValueExpression... columns) {
        // Arrays.asList is wrapped in a new ArrayList so the stored list can grow. The List
        // overload stores the caller's own list instead.
        this.columns = new ArrayList<ValueExpression>(Arrays.asList(columns));
    }

    public void setColumns(List<ValueExpression> columns) {
        this.columns = columns;
    }

    public List<ValueExpression> getColumns() {
        return columns;
    }

    public TableExpression getTable() {
        return table;
    }

    public void setWhere(BooleanExpression where) {
        this.where = where;
    }

    public BooleanExpression getWhere() {
        return where;
    }

    public List<Order> getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(List<Order> orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderBy(Order ... orderBy) {
        this.orderBy = new ArrayList<Order>(Arrays.asList(orderBy));
    }

    public void setAlternativeColumnFieldMapping(Map<String, String> alternativeColumnFieldMapping) {
        this.alternativeColumnFieldMapping = alternativeColumnFieldMapping;
    }

    public Map<String, String> getAlternativeColumnFieldMapping() {
        return alternativeColumnFieldMapping;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        StringBuilder statement = new StringBuilder();

        statement.append("SELECT ");

        // A null column list and an empty one both select every column.
        if (columns == null || columns.isEmpty()) {
            statement.append("*");
        }
        else{
            for (ValueExpression expr : columns) {
                statement.append(expr).append(",");
            }
            // Drops the comma left after the last column, so columns a and b give "a,b".
            statement.deleteCharAt(statement.length() - 1);
        }

        statement.append(" FROM ").append(getTable());

        if (getWhere() != null) {
            statement.append(" WHERE ").append(getWhere());
        }

        if (getOrderBy() != null) {
            statement.append(" ORDER BY ").append(TextUtils.join(", ", getOrderBy()));
        }

        return statement.toString();
    }
}
