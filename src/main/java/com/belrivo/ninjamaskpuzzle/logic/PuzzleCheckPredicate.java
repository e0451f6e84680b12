package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * A Java 8-style predicate wrapper around {@code PuzzleController.isNotAnchor} for a given
 * {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}.
 */
final class PuzzleCheckPredicate implements Predicate<Puzzle> {

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    private static final PuzzleCheckPredicate INSTANCE = new PuzzleCheckPredicate();

    private PuzzleCheckPredicate() {}

    public static Predicate<Puzzle> getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(final Puzzle puzzle) {
        // Negates nothing itself; the sense of the test is isNotAnchor's own.
        return PuzzleController.isNotAnchor(puzzle);
    }
}
