/*
 * Writes each list index into the piece at that index as its sequence, which later steps use for
 * bitmaps, grid positions and preference keys.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.IntConsumer;

final class SequenceAssigner implements IntConsumer {

    private final PuzzleSetup setup;

    private SequenceAssigner(PuzzleSetup setup) {
        this.setup = setup;
    }

    public static IntConsumer of(PuzzleSetup setup) {
        return new SequenceAssigner(setup);
    }

    @Override
    public void accept(int i) {
        setup.puzzles.get(i).setSequence(i);
    }
}
