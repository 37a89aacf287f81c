package org.valrotor.baselib.db.statements;

import org.valrotor.baselib.db.expression.IExpression;

/**
 * A whole SQL statement (query, insert, update or delete) that a visitor turns into SQL and args.
 */
public interface IStatement extends IExpression {
}
