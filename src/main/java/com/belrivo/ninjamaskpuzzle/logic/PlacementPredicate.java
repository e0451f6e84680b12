/*
 * Wraps PuzzleController.tryConnect as a Predicate so a stream filter can test candidate puzzles
 * one by one. The context, puzzle list, parameters and connect structure are fixed when the
 * predicate is built and passed along on every test; only the tested puzzle changes between calls.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.Context;

import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

/**
 * A Java 8-style predicate wrapper around {@code PuzzleController.tryConnect}, testing
 * a candidate puzzle with the given context, puzzle list, parameters and connect structure.
 */
final class PlacementPredicate implements Predicate<Puzzle> {

    /**
     * These fields hold the caller's references, not copies, so later changes to the list or
     * connect structure are seen by later tests.
     */
    private final Context context;
    private final List<Puzzle> puzzles;
    private final Parameters parameters;
    private final Connect connect;

    private PlacementPredicate(final Context context,
                   final List<Puzzle> puzzles,
                   final Parameters parameters,
                   final Connect connect) {
        this.context = context;
        this.puzzles = puzzles;
        this.parameters = parameters;
        this.connect = connect;
    }

    public static Predicate<Puzzle> of(final Context context,
                           final List<Puzzle> puzzles,
                           final Parameters parameters,
                           final Connect connect) {
        return new PlacementPredicate(context, puzzles, parameters, connect);
    }

    @Override
    public boolean test(final Puzzle puzzle) {
        // The argument order differs from the constructor's: the tested puzzle goes fourth and
        // connect last.
        return PuzzleController.tryConnect(context, puzzles, parameters, puzzle, connect);
    }
}
