/*
 * Interface for a visitor that walks statements and expressions; the implementer renders each
 * element. Statement visitors take the where clause in two passes: visitWithPlaceholder first,
 * then pop the clause text, then visit to collect the values as arguments. Only element types that
 * can carry values have a visitWithPlaceholder variant. The others, such as order, aggregate,
 * table and join, have a single visit.
 */
package org.valrotor.baselib.db.visitor;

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
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;

/**
 * Visits statements and expressions. visit renders values (the args), visitWithPlaceholder
 * renders the SQL with a '?' for every value.
 */
public interface IExpressionVisitor {

    /**
     * Plain query visitors fill only the query parts. An IN with a subquery needs a raw query.
     */
    void visit(QueryStatement statement);

    void visit(InsertStatement statement);

    void visit(UpdateStatement statement);

    void visit(DeleteStatement statement);

    /**
     * This is the general entry for a where tree. It is the method the statement visitors call for
     * the clause as a whole.
     */
    void visit(BooleanExpression booleanExpression);

    /**
     * This pass must run before visit on the same where, because the visitors pop its clause text
     * first.
     */
    void visitWithPlaceholder(BooleanExpression booleanExpression);

    void visit(And and);

    void visitWithPlaceholder(And and);

    void visit(Or or);

    void visitWithPlaceholder(Or or);

    void visit(Column column);

    void visitWithPlaceholder(Column column);

    <T> void visit(ColumnValue<T> columnValue);

    <T> void visitWithPlaceholder(ColumnValue<T> columnValue);

    <T> void visit(Comparison<T> comparison);

    <T> void visitWithPlaceholder(Comparison<T> comparison);

    /**
     * An IN holds a subquery, as in the search condition on the Details ids.
     */
    void visit(In in);

    void visitWithPlaceholder(In in);

    void visit(Like like);

    void visitWithPlaceholder(Like like);

    /**
     * Each order is rendered to text, and the query visitor joins these with ", " to build order
     * by.
     */
    void visit(Order order);

    void visit(Aggregate aggregate);

    /**
     * The table and join methods shape the FROM part. No single-table visitor here calls them.
     */
    void visit(TableExpression tableExpression);

    void visit(Table table);

    void visit(Join join);

    void visit(CrossJoin cross);

    void visit(QualifiedJoin qualifiedJoin);

    void visit(JoinCondition joinCondition);

    void visit(On on);

    void visit(Using using);
}
