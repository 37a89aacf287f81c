/*
 * LIKE test of a column against a pattern. A null or empty pattern is rejected when the object is
 * built, so getPattern never returns either.
 */
package org.valrotor.baselib.db.expression.std;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public class Like extends BooleanExpression {

	private final String pattern;
	
	public Like(Column column, String pattern) {
		super(column);
		if(pattern == null || pattern.isEmpty()) {
			throw new IllegalArgumentException("Pattern must be filled");
		}
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}

	@Override
	public void accept(IExpressionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		// The pattern goes between single quotes exactly as given, so the pattern A% renders as
		// LIKE 'A%'.
		return getColumn() + " LIKE '" + getPattern() + "'";
	}
}
