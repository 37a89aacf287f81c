/*
 * Stand-in for the outside in-app billing module's SkuDetails: the type of a product's store
 * details; the stand-in never loads any, so it holds nothing.
 */
package org.valrotor.inappbilling;

public class SkuDetails {
}
