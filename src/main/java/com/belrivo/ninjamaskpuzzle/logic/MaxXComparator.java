/*
 * Orders pieces by ascending getX through compareTo on the boxed value, the same order as
 * MinXComparator. GroupRotator passes it to Stream.max, which then returns the piece with the
 * largest x.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.Comparator;

final class MaxXComparator implements Comparator {
    private MaxXComparator() {
    }

    private static final MaxXComparator instance = new MaxXComparator();

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object firstObject, Object secondObject) {
        Puzzle first = (Puzzle) firstObject;
        Puzzle second = (Puzzle) secondObject;
        return first.getX().compareTo(second.getX());
    }
}
