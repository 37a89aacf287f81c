/*
 * A DELETE on one table, optionally limited by a where condition that can be set after
 * construction. Visitors receive it through visit(DeleteStatement).
 */
package org.valrotor.baselib.db.statements.std;

import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.statements.IStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * Deletes the rows of a table that match where; a null where deletes every row.
 */
public class DeleteStatement implements IStatement {

    private final Table table;

    /**
     * This stays null until setWhere is called. A null where means no WHERE clause.
     */
    private BooleanExpression where;

    public DeleteStatement(Table table) {
        this.table = table;
    }

    public Table getTable() {
        return table;
    }

    public void setWhere(BooleanExpression where) {
        this.where = where;
    }

    public BooleanExpression getWhere() {
        return where;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // Table "t" with where _id = 4 gives "DELETE FROM t WHERE _id = 4".
        return "DELETE FROM " + table + (where != null ? " WHERE " + where : "");
    }
}
