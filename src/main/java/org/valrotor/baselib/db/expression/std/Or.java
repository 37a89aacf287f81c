/*
 * Disjunction node that mirrors And: it holds child boolean expressions, dispatches to visit(Or)
 * and renders them in parentheses, joined by OR.
 */
package org.valrotor.baselib.db.expression.std;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public class Or extends BooleanExpression {

	private final List<BooleanExpression> expressions;
	
	public Or(BooleanExpression... expressions) {
		super(null);
		// Copied into an ArrayList so the list returned by getExpressions can grow.
		this.expressions = new ArrayList<BooleanExpression>(Arrays.asList(expressions));
	}

    public List<BooleanExpression> getExpressions() {
        return expressions;
    }

    @Override
	public void accept(IExpressionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		// Example: children a, b render as "(a OR b)"; with no children the result is "".
		if(expressions != null && !expressions.isEmpty()) {
			int i = 0;
			strBuilder.append("(");
			for(BooleanExpression expr: expressions) {
				boolean isOrString = i>0;
				i++;
				if(isOrString)
					strBuilder.append(" OR ");
				strBuilder.append(expr);
			}
			strBuilder.append(")");
		}
		return strBuilder.toString();
	}
	
}
