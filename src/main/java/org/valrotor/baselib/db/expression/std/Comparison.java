package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * Compares a column with a value. A null value renders as IS NULL, or IS NOT NULL for NOT_EQUALS.
 */
public class Comparison<T> extends BooleanExpression {

    /**
     * Each operator renders as its SQL sign.
     */
    public enum Operator {
        EQUALS("="), NOT_EQUALS("<>"), LESS("<"), LESS_EQUALS("<="), GREATER(">"), GREATER_EQUALS(">=");

        private final String sign;

        Operator(String sign) {
            this.sign = sign;
        }

        @Override
        public String toString() {
            return sign;
        }
    }

    private final Operator operator;
    private final T value;

    public Comparison(Column column, Operator operator, T value) {
        super(column);
        this.operator = operator;
        this.value = value;
    }

    public Operator getOperator() {
        return operator;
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
        if (value == null) {
            return getColumn() + (operator == Operator.NOT_EQUALS ? " IS NOT NULL" : " IS NULL");
        }
        return getColumn() + " " + operator + " " + value;
    }
}
