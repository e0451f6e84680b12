package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * A Java 8-style consumer wrapper around {@code PuzzleController.pulseScale} for a
 * {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}.
 */
final class PuzzleResetConsumer implements Consumer<Puzzle> {

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    private static final PuzzleResetConsumer INSTANCE = new PuzzleResetConsumer();

    private PuzzleResetConsumer() {}

    public static Consumer<Puzzle> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Puzzle puzzle) {
        // Forwards the puzzle unchanged.
        PuzzleController.pulseScale(puzzle);
    }
}
