/*
 * Compares strings by delegating to one of three comparators, chosen by an integer sort type. The
 * chosen comparator is created on first use and kept in instance until setSortType switches to a
 * different type. Any other type, including NONE, makes every pair compare as equal.
 */
package org.valrotor.baselib.comparator;

import java.util.Comparator;

public class ListComparator implements Comparator<String> {

    public static final int NATURAL_COMPARISON = 0;
    public static final int ALPHANUM_COMPARISON = 1;
    public static final int ORDER_NUMBER_COMPARISON = 2;

    public static final int NONE = -1;

    /**
     * Raw type: holds the delegate for the current sortType and is null before the first compare.
     */
    private Comparator instance = null;
    private int sortType = NONE;

    public ListComparator(int sortType) {
        this.sortType = sortType;
    }
    public void setSortType(int sortType) {
        // the cached comparator belongs to the previous sort type
        if (this.sortType != sortType) {
            instance = null;
        }
        this.sortType = sortType;
    }

    public int compare(String lhs, String rhs) {
        if(sortType == NATURAL_COMPARISON) {
            if(instance == null)
                instance = new NaturalOrderComparator();
            return instance.compare(lhs, rhs);
        }
        else if(sortType == ALPHANUM_COMPARISON) {
            if(instance == null)
                instance = new AlphanumComparator();
            return instance.compare(lhs, rhs);
        }
        else if(sortType == ORDER_NUMBER_COMPARISON) {
            if(instance == null)
                instance = new OrdinalNumberComparator();
            return instance.compare(lhs, rhs);
        }
        // Reached for NONE or any unknown type, so no pair is ever ordered.
        return 0;
    }
}
