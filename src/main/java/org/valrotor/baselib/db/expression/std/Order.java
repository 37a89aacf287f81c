/*
 * One ORDER BY term: the value to sort by, an optional direction and an optional null placement.
 * Visitors receive it through visit(Order). toString shows the SQL form.
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.expression.IExpression;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * One ORDER BY term. Ordering and null ordering are optional; null leaves them out.
 */
public class Order implements IExpression {

    public enum Ordering {
        ASC, DESC
    }

    /**
     * Each constant holds its SQL text with a space, which the underscore in its name can't show.
     */
    public enum NullOrdering {
        NULLS_FIRST("NULLS FIRST"), NULLS_LAST("NULLS LAST");

        private final String sql;

        NullOrdering(String sql) {
            this.sql = sql;
        }

        @Override
        public String toString() {
            return sql;
        }
    }

    private final ValueExpression valueExpression;
    private final Ordering ordering;
    private final NullOrdering nullOrdering;

    /**
     * Uses no null placement, so the database's own default ordering of nulls applies.
     */
    public Order(ValueExpression valueExpression, Ordering ordering) {
        this(valueExpression, ordering, null);
    }

    public Order(ValueExpression valueExpression, Ordering ordering, NullOrdering nullOrdering) {
        this.valueExpression = valueExpression;
        this.ordering = ordering;
        this.nullOrdering = nullOrdering;
    }

    public ValueExpression getValueExpression() {
        return valueExpression;
    }

    public Ordering getOrdering() {
        return ordering;
    }

    public NullOrdering getNullOrdering() {
        return nullOrdering;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // A null part is left out together with its leading space. Column("title") with DESC and
        // NULLS_LAST gives "title DESC NULLS LAST". With only ASC it gives "title ASC".
        return valueExpression + (ordering != null ? " " + ordering : "")
                + (nullOrdering != null ? " " + nullOrdering : "");
    }
}
