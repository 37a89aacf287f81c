package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.expression.IExpression;

/**
 * The source of a statement: a table or a join of tables. toString renders it as SQL.
 */
public abstract class TableExpression implements IExpression {
}
