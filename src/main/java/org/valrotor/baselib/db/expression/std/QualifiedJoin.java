/*
 * A join with a type (INNER or LEFT) and an ON or USING condition between two table expressions.
 * Visitors receive it through visit(QualifiedJoin).
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * A join with a join type and a condition (ON or USING), e.g. "a INNER JOIN b USING (_id)".
 */
public class QualifiedJoin extends Join {

    public enum JoinType {
        /**
         * The constant name is printed before "JOIN" in the SQL.
         */
        INNER, LEFT
    }

    private final JoinType joinType;
    private final JoinCondition joinCondition;

    public QualifiedJoin(TableExpression leftTable, JoinType joinType, TableExpression rightTable,
                         JoinCondition joinCondition) {
        super(leftTable, rightTable);
        this.joinType = joinType;
        this.joinCondition = joinCondition;
    }

    public JoinType getJoinType() {
        return joinType;
    }

    public JoinCondition getJoinCondition() {
        return joinCondition;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // Table a, INNER, Table b and Using(Column("_id")) give "a INNER JOIN b USING (_id)".
        return getLeftTable() + " " + joinType + " JOIN " + getRightTable() + " " + joinCondition;
    }
}
