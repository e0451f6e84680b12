package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * A Java 8-style predicate wrapper around {@link ConnectGroups#isConnected(Puzzle)},
 * which determines whether a given {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}
 * is part of a connected group.
 *
 */
final class ConnectedPredicate implements Predicate<Puzzle> {

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    private static final ConnectedPredicate INSTANCE = new ConnectedPredicate();

    private ConnectedPredicate() {}

    public static Predicate<Puzzle> getInstance() {
        return INSTANCE;
    }

    /**
     * Checks whether the given puzzle is connected.
     *
     * @param puzzle the puzzle to check
     * @return {@code true} if the puzzle belongs to a connected group, {@code false} otherwise
     */
    @Override
    public boolean test(final Puzzle puzzle) {
        // Puzzles at -1 are rejected, so createConnect never looks up a group for them.
        return ConnectGroups.isConnected(puzzle);
    }
}
