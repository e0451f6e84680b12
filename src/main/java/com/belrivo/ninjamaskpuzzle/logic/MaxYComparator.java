/*
 * Orders pieces by ascending getY through compareTo on the boxed value, the same order as
 * MinYComparator. GroupRotator passes it to Stream.max, which then returns the piece with the
 * largest y.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.Comparator;

final class MaxYComparator implements Comparator {
    private MaxYComparator() {
    }

    private static final MaxYComparator instance = new MaxYComparator();

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object firstObject, Object secondObject) {
        Puzzle first = (Puzzle) firstObject;
        Puzzle second = (Puzzle) secondObject;
        return first.getY().compareTo(second.getY());
    }
}
