/*
 * An ON join condition built from one boolean expression, used by a QualifiedJoin.
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public class On extends JoinCondition {

    private final BooleanExpression searchExpression;

    public On(BooleanExpression searchExpression) {
        this.searchExpression = searchExpression;
    }

    public BooleanExpression getSearchExpression() {
        return searchExpression;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // The condition prints through its own toString. A comparison of a with 5, for example,
        // gives "ON a = 5".
        return "ON " + searchExpression;
    }
}
