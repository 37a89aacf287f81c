package org.valrotor.baselib.description;

import java.util.List;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Order;

/**
 * Sorting of an overview list as the data layer queries it. A null value means "not set".
 */
public interface IOverviewSortingDescription {

    List<Column> getColumnOrder();

    List<Order> getOrderBy();
}
