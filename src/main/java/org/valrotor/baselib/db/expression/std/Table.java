/*
 * A table referenced by name, used as a statement source or as one side of a join.
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public class Table extends TableExpression {

    private final String name;

    public Table(String name) {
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
        // The name is printed as is, with no quoting or alias.
        return name;
    }
}
