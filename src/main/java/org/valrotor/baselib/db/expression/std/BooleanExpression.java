package org.valrotor.baselib.db.expression.std;

/**
 * A condition on one column, usable in a WHERE clause. And and Or have no column of their own.
 */
public abstract class BooleanExpression extends ValueExpression {

    private final Column column;

    protected BooleanExpression(Column column) {
        this.column = column;
    }

    public Column getColumn() {
        return column;
    }
}
