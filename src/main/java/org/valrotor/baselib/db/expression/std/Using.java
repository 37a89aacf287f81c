/*
 * A USING join condition that lists the columns both tables share under the same name.
 */
package org.valrotor.baselib.db.expression.std;

import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

public class Using extends JoinCondition {

    private final List<Column> columnList;

    public Using(Column... columns) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.columnList = Arrays.asList(columns);
    }

    public List<Column> getColumnList() {
        return columnList;
    }

    @Override
    public void accept(IExpressionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // The list's "[a, b]" form becomes "(a, b)", so two columns give "USING (a, b)".
        return "USING " + columnList.toString().replace('[', '(').replace(']', ')');
    }
}
