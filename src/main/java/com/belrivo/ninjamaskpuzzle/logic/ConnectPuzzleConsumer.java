package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

/**
 * A Java 8-style consumer wrapper around {@code PuzzleController.updateConnections}, passing
 * the connection structure, {@code puzzle}, the puzzle list and each accepted puzzle.
 */
final class ConnectPuzzleConsumer implements Consumer<Puzzle> {

    private final Connect connect;
    private final Puzzle puzzle;
    private final List<Puzzle> puzzles;

    /**
     * The connect structure and puzzle list are stored as references, so updates land in the
     * caller's objects.
     */
    private ConnectPuzzleConsumer(final Connect connect, final Puzzle puzzle, final List<Puzzle> puzzles) {
        this.connect = connect;
        this.puzzle = puzzle;
        this.puzzles = puzzles;
    }

    public static Consumer<Puzzle> of(final Connect connect, final Puzzle puzzle, final List<Puzzle> puzzles) {
        return new ConnectPuzzleConsumer(connect, puzzle, puzzles);
    }

    @Override
    public void accept(final Puzzle next) {
        // The fixed puzzle comes before the list, and the accepted puzzle is passed last.
        PuzzleController.updateConnections(connect, puzzle, puzzles, next);
    }
}
