/*
 * Base for expressions that can serve as sort keys: ascending and descending wrap this expression
 * in a new Order with the matching direction.
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.expression.IExpression;

public abstract class ValueExpression implements IExpression {

	public Order ascending() {
		return new Order(this, Order.Ordering.ASC);
	}
	
	public Order descending() {
		return new Order(this, Order.Ordering.DESC);
	}
	
}
