package org.valrotor.baselib.comparator;

import java.util.Comparator;

/**
 * Alphanum order: splits both strings into chunks of digits and non-digits; two digit chunks
 * compare by numeric value, all other chunks compare lexicographically and case-sensitively.
 */
public class AlphanumComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        int i = 0;
        int j = 0;
        while (i < lhs.length() && j < rhs.length()) {
            int endA = chunkEnd(lhs, i);
            int endB = chunkEnd(rhs, j);
            String a = lhs.substring(i, endA);
            String b = rhs.substring(j, endB);
            int result = Character.isDigit(a.charAt(0)) && Character.isDigit(b.charAt(0))
                    ? NaturalOrderComparator.compareNumbers(a, b) : a.compareTo(b);
            if (result != 0) {
                return result;
            }
            i = endA;
            j = endB;
        }
        // the string with chunks left over comes last
        return (lhs.length() - i) - (rhs.length() - j);
    }

    private static int chunkEnd(String s, int start) {
        boolean digits = Character.isDigit(s.charAt(start));
        int end = start;
        while (end < s.length() && Character.isDigit(s.charAt(end)) == digits) {
            end++;
        }
        return end;
    }
}
