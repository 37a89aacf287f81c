package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.expression.IExpression;

/**
 * The condition of a qualified join: On or Using.
 */
public abstract class JoinCondition implements IExpression {
}
