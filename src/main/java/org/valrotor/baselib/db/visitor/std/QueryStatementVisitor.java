package org.valrotor.baselib.db.visitor.std;

import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.std.QueryStatement;

/**
 * Splits a query into the parts of SQLiteDatabase.query: columns, selection with '?' marks, the
 * matching selection args and order by. Parts the statement does not set stay null. IN subqueries
 * need a raw query instead.
 */
public class QueryStatementVisitor extends DefaultExpressionVisitor {

    private String[] columns = null;

    private String selection = null;

    private String[] selectionArgs = null;

    private String orderBy = null;

    public String[] getColumns() {
        return columns;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getOrderBy() {
        return orderBy;
    }

    @Override
    public void visit(QueryStatement statement) {
        if (statement.getColumns() != null) {
            for (ValueExpression column : statement.getColumns()) {
                visit(column);
            }
            columns = toArray(expressions);
        }
        // Same two passes as the raw query: the clause with '?' marks, then its values as args.
        if (statement.getWhere() != null) {
            visitWithPlaceholder(statement.getWhere());
            selection = expressions.pop();
            visit(statement.getWhere());
            selectionArgs = toArray(expressions);
        }
        if (statement.getOrderBy() != null) {
            for (Order order : statement.getOrderBy()) {
                visit(order);
            }
            orderBy = join(expressions, ", ");
        }
    }
}
