/*
 * Orders Integer values ascending by subtraction; any other object type fails the cast.
 */
package com.net.connor.ld.plm.ld05;

import java.util.Comparator;

//整数比较
public class OrderNumberComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return (int)o1 - (int)o2;
    }
}
