/*
 * Column membership test that holds either a literal value list or a subquery, depending on which
 * constructor is used; the other field stays null. Visitors read whichever getter is non-null.
 * toString renders "column IN (...)".
 */
package org.valrotor.baselib.db.expression.std;

import java.util.List;

import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public class In extends BooleanExpression {

	private final List<String> values;
	private final QueryStatement subQuery;
	
	public In(Column column, List<String> values) {
		super(column);
		this.values = values;
		this.subQuery = null;
	}

	public In(Column column, QueryStatement subQuery) {
		super(column);
		this.subQuery = subQuery;
		this.values = null;
	}
	
	public List<String> getValues() {
		return values;
	}

	public QueryStatement getSubQuery() {
		return subQuery;
	}

	@Override
	public void accept(IExpressionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		// Uses the column's getName, whereas Like renders the column through its toString.
		strBuilder.append(getColumn().getName());
		strBuilder.append(" IN (");
		// Values are appended as given, without quoting. Example: ["1","2"] gives "col IN (1,2)".
		// A null list with no subquery gives "col IN ()".
		if(values != null) {
			for(final String value : values) {
				strBuilder.append(value);
				strBuilder.append(",");
			}
			// Drops the trailing comma; an empty list has none and gives "col IN ()".
			if (!values.isEmpty()) {
				strBuilder.deleteCharAt(strBuilder.length()-1);
			}
		}
		else if (subQuery != null) {
			// The subquery's own SQL text goes inside the parentheses.
			strBuilder.append(subQuery.toString());
		}
		strBuilder.append(")");
		return strBuilder.toString();
	}
	
}
