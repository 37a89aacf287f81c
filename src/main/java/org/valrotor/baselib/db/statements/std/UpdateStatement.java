/*
 * An UPDATE of one table: the values to set and an optional where condition, both given through
 * setters after construction. Visitors receive it through visit(UpdateStatement).
 */
package org.valrotor.baselib.db.statements.std;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.statements.IStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * Sets column values in the rows of a table that match where; a null where updates every row.
 */
public class UpdateStatement implements IStatement {

    private final Table table;

    /**
     * This is null until setValues is called.
     */
    private List<ColumnValue<?>> values;

    /**
     * A null where means no WHERE clause, so every row is updated.
     */
    private BooleanExpression where;

    public UpdateStatement(Table table) {
        this.table = table;
    }

    public Table getTable() {
        return table;
    }

    public void setValues(ColumnValue<?>... values) {
        // The values are copied into a resizable ArrayList, separate from the varargs array.
        this.values = new ArrayList<ColumnValue<?>>(Arrays.asList(values));
    }

    public List<ColumnValue<?>> getValues() {
        return values;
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
        // For example, "UPDATE t SET [title=Foo] WHERE _id = 4". The values print in list form.
        return "UPDATE " + table + " SET " + values + (where != null ? " WHERE " + where : "");
    }
}
