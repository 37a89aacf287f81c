/*
 * The shared base of CrossJoin and QualifiedJoin. It holds the left and right table expressions,
 * and either side can itself be a join.
 */
package org.valrotor.baselib.db.expression.std;

/**
 * A join of two table expressions.
 */
public abstract class Join extends TableExpression {

    private final TableExpression leftTable;
    private final TableExpression rightTable;

    /**
     * Both sides are fixed at construction. The subclasses add the join type and the condition.
     */
    protected Join(TableExpression leftTable, TableExpression rightTable) {
        this.leftTable = leftTable;
        this.rightTable = rightTable;
    }

    public TableExpression getLeftTable() {
        return leftTable;
    }

    public TableExpression getRightTable() {
        return rightTable;
    }
}
