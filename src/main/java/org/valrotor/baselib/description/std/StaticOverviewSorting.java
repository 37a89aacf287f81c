package org.valrotor.baselib.description.std;

import java.util.List;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.description.IOverviewSortingDescription;

/**
 * Fixed sorting of an overview: the order of the overview columns and the ORDER BY terms. Both
 * start null.
 */
public class StaticOverviewSorting implements IOverviewSortingDescription {

    private List<Column> columnOrder;
    private List<Order> orderBy;

    @Override
    public List<Column> getColumnOrder() {
        return columnOrder;
    }

    public void setColumnOrder(final List<Column> columnOrder) {
        this.columnOrder = columnOrder;
    }

    @Override
    public List<Order> getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(final List<Order> orderBy) {
        this.orderBy = orderBy;
    }

}
