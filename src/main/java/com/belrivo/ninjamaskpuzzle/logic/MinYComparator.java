/*
 * Orders pieces by ascending getY through compareTo on the boxed value, the same order as
 * MaxYComparator. Stream.min with it gives GroupRotator the piece with the smallest y.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.Comparator;

final class MinYComparator implements Comparator {
    private MinYComparator() {
    }

    private static final MinYComparator instance = new MinYComparator();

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
