/*
 * Renders expression trees to SQL text by dispatching on each node's runtime type, with every
 * visit leaving its result on the shared expressions stack for its caller to pop or join. Each
 * boolean node can be rendered two ways: visitWithPlaceholder emits SQL with ? markers, and visit
 * pushes only the bound values. Both follow the same left-to-right order, so two passes over one
 * WHERE tree line up marker by marker. Composite nodes such as joins, orders, aggregates and ON
 * clauses visit their children first, then pop and recombine them. The statement-level visits
 * throw until a subclass overrides them.
 */
package org.valrotor.baselib.db.visitor.std;

import android.content.ContentValues;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import org.valrotor.baselib.db.expression.std.Aggregate;
import org.valrotor.baselib.db.expression.std.And;
import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.CrossJoin;
import org.valrotor.baselib.db.expression.std.In;
import org.valrotor.baselib.db.expression.std.Join;
import org.valrotor.baselib.db.expression.std.JoinCondition;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.On;
import org.valrotor.baselib.db.expression.std.Or;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.QualifiedJoin;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.expression.std.TableExpression;
import org.valrotor.baselib.db.expression.std.Using;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public abstract class DefaultExpressionVisitor
        implements IExpressionVisitor {

    /**
     * Work stack shared by every visit. ArrayDeque.push adds at the head, so pop returns the
     * newest result. toArray and join walk it from the tail, so they return results in the order
     * they were pushed.
     */
    protected Deque<String> expressions = new ArrayDeque<>();

    /**
     * Statement rendering is left to subclasses. These defaults throw, so an unsupported statement
     * type fails at once instead of producing partial SQL.
     */
    @Override
    public void visit(QueryStatement statement) {
        throw new UnsupportedOperationException("VISIT Query statement");
    }

    @Override
    public void visit(InsertStatement statement) {
        throw new UnsupportedOperationException("VISIT Insert statement");
    }

    @Override
    public void visit(UpdateStatement statement) {
        throw new UnsupportedOperationException("VISIT Update statement");
    }

    @Override
    public void visit(DeleteStatement statement) {
        throw new UnsupportedOperationException("VISIT Delete statement");
    }

    @Override
    public void visit(BooleanExpression booleanExpression) {
        // Dispatches by runtime class in a fixed order. A BooleanExpression that is none of the
        // five handled subtypes throws IllegalStateException.
        if (booleanExpression instanceof And) {
            visit((And) booleanExpression);
        } else if (booleanExpression instanceof Or) {
            visit((Or) booleanExpression);
        } else if (booleanExpression instanceof Comparison) {
            visit((Comparison) booleanExpression);
        } else if (booleanExpression instanceof Like) {
            visit((Like) booleanExpression);
        } else if (booleanExpression instanceof In) {
            visit((In) booleanExpression);
        } else {
            throw new IllegalStateException("Cannot visit "
                    + booleanExpression.getClass());
        }
    }

    /**
     * Visit used in a WHERE clause. Generally you build a WHERE clause by combining the {@link BooleanExpression} expressions. These
     * expressions in turn contain {@link Column} and values which we do <strong>not</strong> want to extract when building WHERE
     * clause.
     * @param booleanExpression
     */
    @Override
    public void visitWithPlaceholder(BooleanExpression booleanExpression) {
        // Uses the same five-way dispatch as visit(BooleanExpression), so the placeholder pass and
        // the value pass reach the same node kinds and stay in step.
        if (booleanExpression instanceof And) {
            visitWithPlaceholder((And) booleanExpression);
        } else if (booleanExpression instanceof Or) {
            visitWithPlaceholder((Or) booleanExpression);
        } else if (booleanExpression instanceof Comparison) {
            visitWithPlaceholder((Comparison) booleanExpression);
        } else if (booleanExpression instanceof Like) {
            visitWithPlaceholder((Like) booleanExpression);
        } else if (booleanExpression instanceof In) {
            visitWithPlaceholder((In) booleanExpression);
        } else {
            throw new IllegalStateException("Cannot visit "
                    + booleanExpression.getClass());
        }
    }

    /**
     * Dispatcher used for SELECT columns, ORDER BY terms and aggregate operands. A Column pushes
     * its name, while the boolean subtypes push their bound values rather than SQL. Any subtype
     * outside these seven throws.
     */
    protected void visit(ValueExpression valueExpression) {
        if (valueExpression instanceof Aggregate) {
            visit((Aggregate) valueExpression);
        } else if (valueExpression instanceof And) {
            visit((And) valueExpression);
        } else if (valueExpression instanceof Column) {
            visit((Column) valueExpression);
        } else if (valueExpression instanceof Or) {
            visit((Or) valueExpression);
        } else if (valueExpression instanceof Comparison) {
            visit((Comparison) valueExpression);
        } else if (valueExpression instanceof Like) {
            visit((Like) valueExpression);
        } else if (valueExpression instanceof In) {
            visit((In) valueExpression);
        } else {
            throw new IllegalStateException("Cannot visit "
                    + valueExpression.getClass());
        }
    }

    @Override
    public void visit(And and) {
        // In the value pass, children are visited in list order and each pushes its own values.
        // The AND itself adds nothing, so the stack grows only by the children's arguments.
        for (BooleanExpression expression : and.getExpressions()) {
            visit(expression);
        }
    }

    @Override
    public void visitWithPlaceholder(And and) {
        visitOperandsWithPlaceholder(and.getExpressions(), " AND ");
    }

    /**
     * The operands render on a stack of their own, so join takes only this node's children, also
     * inside another AND or OR. Two children of an AND give "(a = ? AND b LIKE ?)".
     */
    private void visitOperandsWithPlaceholder(List<BooleanExpression> operands, String operator) {
        Deque<String> outer = expressions;
        expressions = new ArrayDeque<>();
        for (BooleanExpression expression : operands) {
            visitWithPlaceholder(expression);
        }
        String joined = join(expressions, operator);
        expressions = outer;
        expressions.push("(" + joined + ")");
    }

    @Override
    public void visit(Column column) {
        expressions.push(column.getName());
    }

    /**
     * We do never render any columns with placeholders, column are copied as is
     * @param column
     */
    @Override
    public void visitWithPlaceholder(Column column) {
        expressions.push(column.getName());
    }

    @Override
    public <T> void visit(ColumnValue<T> columnValue) {
        expressions.push(columnValue.getValue().toString());
    }

    /**
     * We transform a ColumnValue to "column=?"
     * @param columnValue
     * @param <T>
     */
    @Override
    public <T> void visitWithPlaceholder(ColumnValue<T> columnValue) {
        expressions.push(columnValue.getColumn().getName() + "=?");
    }

    @Override
    public <T> void visit(Comparison<T> comparison) {
        // A null value contributes no argument, because the placeholder form renders it as IS NULL
        // or IS NOT NULL with no ? marker. Pushing here would shift every later argument onto the
        // wrong marker.
        if (comparison.getValue() != null) {
            expressions.push(comparison.getValue().toString());
        }
    }

    /**
     * a=b
     * @param comparison
     * @param <T>
     */
    @Override
    public <T> void visitWithPlaceholder(Comparison<T> comparison) {
        String result;
        if (comparison.getValue() != null) {
            // A comparison on column age with value 30 renders as age, a space, the operator's
            // string form and " ?". The value pass supplies 30 for that marker.
            result = comparison.getColumn().getName()
                + " " + comparison.getOperator() + " ?";
        } else {
            // it's a null operator in this case
            final String name = comparison.getColumn().getName();
            // With no value, only NOT_EQUALS maps to IS NOT NULL. Every other operator falls
            // through to IS NULL.
            switch (comparison.getOperator()) {
                case NOT_EQUALS:
                    result = name
                        + " IS NOT NULL";
                    break;
                default:
                    result = name + " IS NULL";
                    break;
            }
        }
        expressions.push(result);
    }

    @Override
    public void visit(In in) {
        // Pushes each listed value in order, matching one ? per value in the placeholder form. A
        // sub-query goes to the hook instead. With neither set, nothing is pushed.
        if (in.getValues() != null) {
            for (String value : in.getValues()) {
                expressions.push(value);
            }
        } else if (in.getSubQuery() != null) {
            visitInSubQueryExpression(in.getSubQuery());
        }
    }

    /**
     * Hook for the value pass of an IN with a sub-query. An override must push the sub-query's
     * arguments in their marker order.
     */
    protected void visitInSubQueryExpression(QueryStatement subQuery) {
        throw new UnsupportedOperationException(
                "This does not work for 'normal' queries. " +
                    "Use raw queries instead ( "+
                    "Statement.setUseRawQuery(true) )");
    }

    /**
     * IN is not built as IN 1,2,3 but as IN ?,?,? to handle quotes correctly
     * @param in
     */
    @Override
    public void visitWithPlaceholder(In in) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(in.getColumn().getName());
        stringBuilder.append(" IN (");

        // A value list takes precedence over a sub-query when both are set. With neither set, the
        // result is "col IN ()".
        if (in.getValues() != null) {
            for (final String value : in.getValues()) {
                stringBuilder.append("?");
                stringBuilder.append(",");
            }
            // For three values the builder holds "col IN (?,?,?," and this drops the last comma
            // before the closing parenthesis. An empty list has none and gives "col IN ()".
            if (!in.getValues().isEmpty()) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        } else if (in.getSubQuery() != null) {
            visitInSubQueryExpressionWithPlaceholder(in.getSubQuery(),
                    stringBuilder);
        }

        stringBuilder.append(")");
        expressions.push(stringBuilder.toString());
    }

    /**
     * Hook that appends the sub-query's SQL after the "(" already in the builder. The caller adds
     * the closing parenthesis.
     */
    protected void visitInSubQueryExpressionWithPlaceholder(
            QueryStatement subQuery, StringBuilder stringBuilder) {

        throw new UnsupportedOperationException(
                "This does not work for 'normal' queries. " +
                        "Use raw queries instead ( "+
                        "Statement.setUseRawQuery(true) )");
    }


    @Override
    public void visit(Like like) {
        // Pushes the pattern text, wildcards included, as the argument for the matching "LIKE ?"
        // marker.
        expressions.push(like.getPattern());
    }

    /**
     * Take care of the placeholder by treating the pattern as a value.
     * a LIKE ?
     * @param like
     */
    @Override
    public void visitWithPlaceholder(Like like) {
        expressions.push(like.getColumn().getName() + " LIKE ?");
    }

    @Override
    public void visit(Or or) {
        // As with AND, an OR adds no argument of its own, only its children's.
        for (BooleanExpression expression : or.getExpressions()) {
            visit(expression);
        }
    }

    @Override
    public void visitWithPlaceholder(Or or) {
        visitOperandsWithPlaceholder(or.getExpressions(), " OR ");
    }


    @Override
    public void visit(Order order) {
        // The inner expression's entry is popped straight back off, so an ORDER BY term leaves
        // exactly one entry. Column name gives "name", then a space and the ordering's string
        // form, then likewise the null ordering. Either part is omitted when null.
        visit(order.getValueExpression());
        String columnName = expressions.pop();
        final StringBuilder result = new StringBuilder();
        result.append(columnName);
        if (order.getOrdering() != null) {
            result.append(" ").append(order.getOrdering());
        }
        if (order.getNullOrdering() != null) {
            result.append(" ").append(order.getNullOrdering());
        }
        expressions.push(result.toString());
    }

    @Override
    public void visit(Aggregate aggregate) {
        // The operand's entry is popped and replaced. An aggregate over column id pushes the
        // aggregate's string form followed by "(id)".
        visit(aggregate.getValueExpression());
        String expression = expressions.pop();
        expressions.push(aggregate.getAggregate() + "(" + expression + ")");
    }

    @Override
    public void visit(TableExpression tableExpression) {
        if (tableExpression instanceof Table) {
            visit((Table) tableExpression);
        } else if (tableExpression instanceof CrossJoin) {
            visit((CrossJoin) tableExpression);
        } else if (tableExpression instanceof QualifiedJoin) {
            visit((QualifiedJoin) tableExpression);
        } else {
            throw new IllegalStateException("Cannot visit "
                    + tableExpression.getClass());
        }
    }

    @Override
    public void visit(Table table) {
        expressions.push(table.getName());
    }

    @Override
    public void visit(Join join) {
        if (join instanceof CrossJoin) {
            visit((CrossJoin) join);
        } else if (join instanceof QualifiedJoin) {
            visit((QualifiedJoin) join);
        } else {
            throw new IllegalStateException("Cannot visit "
                    + join.getClass());
        }
    }

    @Override
    public void visit(CrossJoin cross) {
        // Right is pushed before left, so the first pop yields the left table. Left a and right b
        // give "a CROSS JOIN b". Nested joins work because each side first collapses to a single
        // entry.
        visit(cross.getRightTable());
        visit(cross.getLeftTable());
        expressions.push(expressions.pop() + " CROSS JOIN " + expressions.pop());
    }

    @Override
    public void visit(QualifiedJoin qualifiedJoin) {
        // Pushes condition, right, then left, so the pops come back left, right, condition. Left
        // a, right b and condition "ON x" give "a", a space, the join type's string form, then "
        // JOIN b ON x".
        visit(qualifiedJoin.getJoinCondition());
        visit(qualifiedJoin.getRightTable());
        visit(qualifiedJoin.getLeftTable());
        String left = expressions.pop();
        String join = qualifiedJoin.getJoinType().toString();
        String right = expressions.pop();
        String condition = expressions.pop();
        expressions.push(left + " " + join + " JOIN " + right + " " + condition);
    }

    @Override
    public void visit(JoinCondition joinCondition) {
        if (joinCondition instanceof On) {
            visit((On) joinCondition);
        } else if (joinCondition instanceof Using) {
            visit((Using) joinCondition);
        } else {
            throw new IllegalStateException("Cannot visit "
                    + joinCondition.getClass());
        }
    }

    @Override
    public void visit(On on) {
        // Relies on the search expression leaving exactly one entry, which is popped and prefixed
        // with "ON ".
        visit(on.getSearchExpression());
        String searchExpression = expressions.pop();
        expressions.push("ON " + searchExpression);
    }

    @Override
    public void visit(Using using) {
        final StringBuilder usingClause = new StringBuilder();
        usingClause.append("USING (");
        // Each column name is popped right after it is pushed, so the stack ends as it started.
        for (final Column column : using.getColumnList()) {
            visit(column);
            usingClause.append(expressions.pop());
            usingClause.append(", ");
        }
        // Removes only the comma after the last name, keeping its trailing space: columns a and b
        // give "USING (a, b )".
        usingClause.delete(usingClause.length() - 2, usingClause.length() - 1);
        usingClause.append(")");
        expressions.push(usingClause.toString());
    }

    /**
     * Maps column name to the value's string form, or to null when the value is null. A null or
     * empty list returns null rather than an empty ContentValues. A repeated column keeps its last
     * value, since put overwrites.
     */
    protected ContentValues visit(List<ColumnValue<?>> columnValueList) {
        ContentValues contentValues = null;
        if (columnValueList != null && !columnValueList.isEmpty()) {
            contentValues = new ContentValues();
            for (ColumnValue<?> columnValue : columnValueList) {
                contentValues.put(columnValue.getColumn().getName(),
                        (columnValue.getValue() != null)
                                ? columnValue.getValue().toString() : null);
            }
        }
        return contentValues;
    }

    /**
     * Copies the stack into an array oldest first, then empties it. Pushing x then y gives {x, y}.
     */
    protected String[] toArray(Deque<String> expressions) {
        final String[] array = new String[expressions.size()];
        final Iterator<String> descendingIterator = expressions
                .descendingIterator();
        int i = 0;
        while (descendingIterator.hasNext()) {
            array[i++] = descendingIterator.next();
        }
        expressions.clear();
        return array;
    }

    /**
     * Concatenates entries oldest first, with the separator only between them, then empties the
     * stack. Pushes a, b, c with ", " give "a, b, c", and an empty stack gives "".
     */
    protected String join(Deque<String> expressions, String join) {
        final StringBuilder builder = new StringBuilder();
        final Iterator<String> iterator = expressions.descendingIterator();
        int i = 0;
        while (iterator.hasNext()) {
            if (i++ > 0) {
                builder.append(join);
            }
            builder.append(iterator.next());
        }
        expressions.clear();
        return builder.toString();
    }

}
