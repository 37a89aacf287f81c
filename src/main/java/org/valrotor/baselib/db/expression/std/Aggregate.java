/*
 * An aggregate function applied to a value expression, such as a column. The visitor renders it
 * through visit(Aggregate). toString shows the same shape for debugging.
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * An aggregate function over an expression, e.g. COUNT(_id).
 */
public class Aggregate extends ValueExpression {

    /**
     * The constant names are written as the SQL function names.
     */
    public enum Function {
        COUNT, MIN, MAX, SUM, AVG
    }

    private final Function aggregate;
    private final ValueExpression valueExpression;

    public Aggregate(Function aggregate, ValueExpression valueExpression) {
        this.aggregate = aggregate;
        this.valueExpression = valueExpression;
    }

    public Function getAggregate() {
        return aggregate;
    }

    public ValueExpression getValueExpression() {
        return valueExpression;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // For example, COUNT over Column("_id") gives "COUNT(_id)". The enum name is the SQL
        // function name.
        return aggregate + "(" + valueExpression + ")";
    }
}
