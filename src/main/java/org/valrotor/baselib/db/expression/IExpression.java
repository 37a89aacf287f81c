package org.valrotor.baselib.db.expression;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * A part of a SQL statement. Visitors render it through accept.
 */
public interface IExpression {

    void accept(IExpressionVisitor visitor);
}
