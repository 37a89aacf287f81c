/*
 * Collects a column order and an order-by list through chained calls, then copies both into a new
 * StaticOverviewSorting when build is called. Each with method returns the builder itself. A list
 * that was never set reaches the sorting as null.
 */
package org.valrotor.baselib.builder.std;

import java.util.Arrays;
import java.util.List;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.description.std.StaticOverviewSorting;

public class StaticOverviewSortingDescriptionBuilder {

    private List<Column> columOrder = null;
    private List<Order> orderByList = null;

    public StaticOverviewSortingDescriptionBuilder() {

    }

    public StaticOverviewSortingDescriptionBuilder withColumns(Column... columns) {
        if (columns == null) {
            throw new IllegalArgumentException("Columns cannot be null");
        }
        // Only the count is checked, so duplicates or other columns pass as long as exactly six
        // are given.
        if (columns.length != 6) {
            throw new IllegalArgumentException("All overview columns must be used (ID, OLT_TITLE, OLT_SUBTITLE, OLT_ICON, OLT_MODULE, OLT_IS_HEADER) in any order");
        }
        // Arrays.asList returns a fixed-size list backed by the caller's array, so later writes to
        // that array show up in the list.
        columOrder = Arrays.asList(columns);
        return this;
    }

    public StaticOverviewSortingDescriptionBuilder withOrderBy(Order... orders) {
        if (orders == null) {
            throw new IllegalArgumentException("Order by cannot be null");
        }
        // Calling withOrderBy() with no arguments stores an empty list rather than null.
        orderByList = Arrays.asList(orders);
        return this;
    }

    /**
     * Every call creates a new sorting, but all of them share the same column and order lists.
     */
    public IOverviewSortingDescription build() {
        StaticOverviewSorting sorting = new StaticOverviewSorting();
        sorting.setColumnOrder(columOrder);
        sorting.setOrderBy(orderByList);
        return sorting;
    }


}
