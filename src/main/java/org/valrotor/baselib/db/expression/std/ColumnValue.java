/*
 * Pairs a column with the value an insert or update writes into it. Visitors receive it through
 * visit(ColumnValue).
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.expression.IExpression;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * A value to write into a column by an insert or update.
 */
public class ColumnValue<T> implements IExpression {

    private final Column column;
    private final T value;

    public ColumnValue(Column column, T value) {
        this.column = column;
        this.value = value;
    }

    public Column getColumn() {
        return column;
    }

    public T getValue() {
        return value;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // The value is printed with its own toString, so Column("title") with "Foo" gives
        // "title=Foo". A null value prints as "title=null".
        return column + "=" + value;
    }
}
