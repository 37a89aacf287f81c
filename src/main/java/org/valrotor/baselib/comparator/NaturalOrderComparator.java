package org.valrotor.baselib.comparator;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * Natural order: ignores case and compares runs of digits by their numeric value, so "Item 2"
 * comes before "item 10".
 */
public class NaturalOrderComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        String a = lhs.toLowerCase();
        String b = rhs.toLowerCase();
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            if (Character.isDigit(a.charAt(i)) && Character.isDigit(b.charAt(j))) {
                int endA = digitsEnd(a, i);
                int endB = digitsEnd(b, j);
                int result = compareNumbers(a.substring(i, endA), b.substring(j, endB));
                if (result != 0) {
                    return result;
                }
                i = endA;
                j = endB;
            } else {
                if (a.charAt(i) != b.charAt(j)) {
                    return a.charAt(i) - b.charAt(j);
                }
                i++;
                j++;
            }
        }
        // the string with characters left over comes last
        return (a.length() - i) - (b.length() - j);
    }

    /**
     * @return the index after the run of digits starting at start
     */
    static int digitsEnd(String s, int start) {
        int end = start;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        return end;
    }

    static int compareNumbers(String lhs, String rhs) {
        return new BigInteger(lhs).compareTo(new BigInteger(rhs));
    }
}
