package org.valrotor.baselib.comparator;

import java.util.Comparator;

/**
 * Order number order: titles starting with an order number ("1. ", "2. ", "10. ") are sorted by
 * that number and come before titles without one; ties and unnumbered titles compare by the rest
 * of the string.
 */
public class OrdinalNumberComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        int endA = NaturalOrderComparator.digitsEnd(lhs, 0);
        int endB = NaturalOrderComparator.digitsEnd(rhs, 0);
        int result = endA == 0 || endB == 0
                ? Boolean.compare(endA == 0, endB == 0)
                : NaturalOrderComparator.compareNumbers(lhs.substring(0, endA), rhs.substring(0, endB));
        return result != 0 ? result : lhs.substring(endA).compareTo(rhs.substring(endB));
    }
}
