package com.belrivo.ninjamaskpuzzle.logic;

import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.Comparator;

/**
 * A Java 8-style comparator that compares two {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}
 * instances based on their connection numbers.
 *
 */
final class ConnectNumberComparator implements Comparator<Puzzle> {

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    private static final ConnectNumberComparator INSTANCE = new ConnectNumberComparator();

    private ConnectNumberComparator() {}

    public static Comparator<Puzzle> getInstance() {
        return INSTANCE;
    }

    /**
     * Compares two puzzles based on their connection number.
     *
     * @param left  first puzzle
     * @param right second puzzle
     * @return negative if left < right, zero if equal, positive if left > right
     */
    @Override
    public int compare(final Puzzle left, final Puzzle right) {
        // Connect numbers are boxed, so this compares values rather than references. An
        // unconnected -1 sorts below every group index.
        return left.getConnectNumber().compareTo(right.getConnectNumber());
    }
}
