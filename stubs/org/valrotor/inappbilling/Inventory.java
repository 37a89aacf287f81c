/*
 * Stand-in for the outside in-app billing module's Inventory: the type the query listener
 * receives; the stand-in never queries, so it holds nothing.
 */
package org.valrotor.inappbilling;

public class Inventory {
}
