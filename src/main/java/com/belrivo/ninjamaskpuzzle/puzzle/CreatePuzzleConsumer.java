/*
 * Appends one new, blank Puzzle to the setup's list for each int it receives. The int itself is
 * ignored, so only the number of values matters.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.IntConsumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class CreatePuzzleConsumer implements IntConsumer {

    private final PuzzleSetup setup;

    private CreatePuzzleConsumer(PuzzleSetup setup) {
        this.setup = setup;
    }

    public static IntConsumer of(PuzzleSetup setup) {
        return new CreatePuzzleConsumer(setup);
    }

    @Override
    public void accept(int i) {
        setup.puzzles.add(new Puzzle());
    }
}
