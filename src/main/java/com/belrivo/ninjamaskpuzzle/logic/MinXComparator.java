/*
 * Orders pieces by ascending getX through compareTo on the boxed value, the same order as
 * MaxXComparator. Stream.min with it gives GroupRotator the piece with the smallest x.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.Comparator;

final class MinXComparator implements Comparator {
    private MinXComparator() {
    }

    private static final MinXComparator instance = new MinXComparator();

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
