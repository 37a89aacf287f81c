/*
 * Shared schema names for the overview list, details and purchases tables, held as Table and
 * Column constants that query and expression code refers to. The string passed to each constructor
 * is the SQL identifier, for example OLT_ORDER_NUMBER is the column orderNumber.
 */
package org.valrotor.baselib.db;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Table;

public interface IDatabaseElementsManager extends IElementsManager {

    public static final String BASE_PURCHASE_ID = "basis_packet";
    public static final Table OVERVIEWLIST_TABLE = new Table("OverviewList");
    /**
     * ID through OLT_IS_HEADER are the six columns named by the sorting builder's error message.
     */
    public static final Column ID = new Column("_id");
    public static final Column OLT_TITLE = new Column("title");
    public static final Column OLT_SUBTITLE = new Column("subtitle");
    public static final Column OLT_ICON = new Column("icon");
    public static final Column OLT_MODULE = new Column("module");
    public static final Column OLT_IS_HEADER = new Column("is_header");
    public static final Column OLT_PARENT = new Column("parent");
    public static final Column OLT_LANGUAGE = new Column("language");
    public static final Column OLT_PURCHASEID = new Column("purchaseid");
    public static final Column OLT_ORDER_NUMBER = new Column("orderNumber");

    public static final Table DETAILS_TABLE = new Table("Details");
    public static final Column DT_DATA = new Column("data");

    public static final Table PURCHASE_TABLE = new Table("purchases");
    public static final Column PT_PURCHASES_DEVELOPERPAYLOAD = new Column("developerPayload");


}
