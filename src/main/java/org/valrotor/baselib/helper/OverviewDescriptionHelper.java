/*
 * Builds string keys by putting "path_" before an index path or "id_" before an element id, and
 * rejects invalid input.
 */
package org.valrotor.baselib.helper;

public class OverviewDescriptionHelper {

    private static final String PREFIX_INDEX_PATH = "path_";
    private static final String PREFIX_ELEMENT_ID = "id_";

    public static String addPrefixForIndexPath(final String indexPath) {
        // For example "3/1" becomes "path_3/1". Null or empty paths throw IllegalStateException.
        if (indexPath == null || indexPath.isEmpty()) {
            throw new IllegalStateException("Index path cannot be null or empty!");
        }
        return PREFIX_INDEX_PATH + indexPath;
    }

    public static String addPrefixForElementId(final long elementId) {
        // Zero is allowed and gives "id_0". Negative ids throw.
        if (elementId < 0) {
            throw new IllegalStateException("Element id cannot be null or below 0!");
        }
        return PREFIX_ELEMENT_ID + elementId;
    }


}
