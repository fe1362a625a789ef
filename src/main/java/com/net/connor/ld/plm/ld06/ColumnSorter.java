/*
 * Compares two values in the direction given by the flag, reversing the result for descending
 * order by swapping which operand calls compareTo.
 */
package com.net.connor.ld.plm.ld06;

import java.util.Comparator;

class ColumnSorter implements Comparator<Object> {
    private final int col;
    private final boolean ascending;

    public ColumnSorter(int col, boolean ascending) {
        this.col = col;
        this.ascending = ascending;
    }

    @Override
    public int compare(Object a, Object b) {
        // 防呆处理：确保是 Comparable 类型（比如 String、Integer）
        if (a instanceof Comparable && b instanceof Comparable) {
            if (ascending) {
                return ((Comparable) a).compareTo(b);
            } else {
                return ((Comparable) b).compareTo(a);
            }
        }
        // Pairs where either side is not Comparable, including null, count as equal, so a stable
        // sort keeps them in their existing order.
        return 0;
    }
}
