package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * A Java 8-style predicate wrapper around {@code PuzzlePlacer.tryJoin}, which tests
 * whether a candidate puzzle can connect (join) to {@code puzzle} under the given
 * {@code connect} structure and {@code parameters}.
 */
final class ConnectedPuzzlePredicate implements Predicate<Puzzle> {

    private final Connect connect;
    private final Puzzle puzzle;
    private final Parameters parameters;

    private ConnectedPuzzlePredicate(final Connect connect, final Puzzle puzzle, final Parameters parameters) {
        this.connect = connect;
        this.puzzle = puzzle;
        this.parameters = parameters;
    }

    public static Predicate<Puzzle> of(final Connect connect, final Puzzle puzzle, final Parameters parameters) {
        return new ConnectedPuzzlePredicate(connect, puzzle, parameters);
    }

    /**
     * puzzle is the fixed first argument and next is the candidate. tryJoin moves puzzle or its
     * whole group when it returns true, so filtering with this predicate changes positions.
     */
    @Override
    public boolean test(final Puzzle next) {
        return PuzzlePlacer.tryJoin(connect, puzzle, next, parameters);
    }
}
