/*
 * An INSERT of one row into one table. The column values are supplied through setValues after
 * construction. Visitors receive it through visit(InsertStatement).
 */
package org.valrotor.baselib.db.statements.std;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.statements.IStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * Inserts one row with the given column values into a table.
 */
public class InsertStatement implements IStatement {

    private final Table table;

    /**
     * This is null until setValues is called.
     */
    private List<ColumnValue<?>> values;

    public InsertStatement(Table table) {
        this.table = table;
    }

    public Table getTable() {
        return table;
    }

    public void setValues(ColumnValue<?>... values) {
        // The values are copied into an ArrayList. The stored list is resizable and no longer tied
        // to the caller's varargs array.
        this.values = new ArrayList<ColumnValue<?>>(Arrays.asList(values));
    }

    public List<ColumnValue<?>> getValues() {
        return values;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // The values print in list form, for example "INSERT INTO t [title=Foo, icon=3]".
        return "INSERT INTO " + table + " " + values;
    }
}
