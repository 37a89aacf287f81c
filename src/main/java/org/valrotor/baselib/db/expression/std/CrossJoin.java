/*
 * A join of two tables with no condition, which pairs every row of the left table with every row
 * of the right.
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public class CrossJoin extends Join {

    public CrossJoin(TableExpression leftTable, TableExpression rightTable) {
        super(leftTable, rightTable);
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // For example, tables a and b give "a CROSS JOIN b".
        return getLeftTable() + " CROSS JOIN " + getRightTable();
    }
}
