package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.IntConsumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * A Java 8-style consumer wrapper that sets the connection number for a given
 * {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}.
 * <p>
 * Equivalent to the lambda expression:
 * {@code number -> puzzle.setConnectNumber(number)} used in
 * {@link ConnectGroups#assignGroupNumber(java.util.List, Puzzle)}.
 *
 */
final class ConnectNumberSetter implements IntConsumer {

    private final Puzzle puzzle;

    private ConnectNumberSetter(final Puzzle puzzle) {
        // The puzzle is captured once, and each accepted number overwrites its connect number.
        this.puzzle = puzzle;
    }

    public static IntConsumer of(final Puzzle puzzle) {
        return new ConnectNumberSetter(puzzle);
    }

    @Override
    public void accept(final int number) {
        // Receives the index of the first containing group, so the stored number equals that
        // group's position.
        puzzle.setConnectNumber(number);
    }
}
