/*
 * A column reference in statements and conditions. It is rendered as its name, with no quoting or
 * table prefix.
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * A column, rendered by its name as is.
 */
public class Column extends ValueExpression {

    private final String name;

    public Column(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // The name is returned unchanged, so "_id" renders as _id.
        return name;
    }
}
