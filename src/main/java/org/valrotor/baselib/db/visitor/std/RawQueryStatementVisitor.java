/*
 * Builds a raw SELECT string and its positional selection arguments from a QueryStatement. It
 * appends the SELECT list (or *), FROM, an optional WHERE and an optional ORDER BY in that order,
 * taking each fragment from the inherited stack. The WHERE tree is walked twice: once for the
 * ?-marked text and once for the values, which are drained into selectionArgs. An IN sub-query is
 * rendered by fresh instances whose SQL and arguments are spliced into the outer query.
 */
package org.valrotor.baselib.db.visitor.std;

import java.util.List;

import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.std.QueryStatement;

public class RawQueryStatementVisitor extends DefaultExpressionVisitor {

    /**
     * Grows with every visit and is never reset, so visiting a second statement on the same
     * instance appends to the first.
     */
    private StringBuilder rawQuery = new StringBuilder();

    /**
     * Stays null when the query has no WHERE clause, so callers get null rather than an empty
     * array.
     */
    private String[] selectionArgs = null;

    public String getRawQuery() {
        return rawQuery.toString();
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    @Override
    public void visit(QueryStatement statement) {
        rawQuery.append("SELECT ");
        // Only a null column list selects every column. A non-null list, even an empty one, goes
        // through visitColumns.
        if (statement.getColumns() != null) {
            visitColumns(statement.getColumns());
        } else {
            rawQuery.append("*");
        }
        // append the table
        visit(statement.getTable());
        // The table visit leaves a single entry, since a join collapses to one. Popping it leaves
        // the stack empty before the WHERE passes.
        rawQuery.append(" FROM ").append(expressions.pop());
        if (statement.getWhere() != null) {
            // Use column value as a placeholder
            // because this goes in raw queries
            visitWithPlaceholder(statement.getWhere());
            rawQuery.append(" WHERE ").append(expressions.pop());
            // but we visit it as a normal statement
            // to get the selection args (not value as a placeholder anymore)
            visit(statement.getWhere());
            // The placeholder text was popped above, so only the value pass's entries remain and
            // toArray returns them in marker order. WHERE a = ? AND b LIKE ? with values 30 and x%
            // gives args {30, x%}.
            selectionArgs = toArray(expressions);
        }
        if (statement.getOrderBy() != null) {
            visitOrderBy(statement.getOrderBy());
        }
    }

    private void visitColumns(List<ValueExpression> columns) {
        for (ValueExpression valueExpression : columns) {
            visit(valueExpression);
        }
        // join drains the stack, leaving it empty for the table visit.
        rawQuery.append(join(expressions, ", "));
    }

    @Override
    protected void visitInSubQueryExpression(QueryStatement subQuery) {
        // A separate visitor keeps the sub-query's stack and builder apart from this one. Its
        // arguments are pushed here in order, so they sit between the outer arguments before and
        // after the IN.
        RawQueryStatementVisitor subQueryVisitor
                = new RawQueryStatementVisitor();
        subQueryVisitor.visit(subQuery);

        // transfer the selectionArgs
        if (subQueryVisitor.getSelectionArgs() != null) {
            for (String selectionArg : subQueryVisitor.getSelectionArgs()) {
                expressions.push(selectionArg);
            }
        }
    }

    @Override
    protected void visitInSubQueryExpressionWithPlaceholder(
            QueryStatement subQuery, StringBuilder stringBuilder) {

        // The sub-query is rendered again by another fresh visitor. Its SQL lands inside the IN
        // parentheses, while its arguments come from the value-pass hook above.
        RawQueryStatementVisitor subQueryVisitor
                = new RawQueryStatementVisitor();
        subQueryVisitor.visit(subQuery);

        // transfer the query part directly
        stringBuilder.append(subQueryVisitor.getRawQuery());
    }

    private void visitOrderBy(List<Order> orderBy) {
        // Each Order leaves one entry, so join emits the terms in list order separated by commas.
        for (Order order : orderBy) {
            visit(order);
        }
        // put the order by statements into the raw query
        rawQuery.append(" ORDER BY ").append(join(expressions, ", "));
    }

}
