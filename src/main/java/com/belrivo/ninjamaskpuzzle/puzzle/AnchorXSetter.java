/*
 * Adapts PuzzleSetup.anchorPuzzleX to the stream Consumer interface, holding the setup, grid
 * width, first-column anchor and column spacing it needs. Each piece reads its left neighbour's
 * anchor, so pieces must be fed in sequence order.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class AnchorXSetter implements Consumer {
    private final PuzzleSetup setup;
    private final int puzzleSize;
    private final float anchorX;
    private final float spacing;

    private AnchorXSetter(PuzzleSetup setup, int puzzleSize, float anchorX, float spacing) {
        this.setup = setup;
        this.puzzleSize = puzzleSize;
        this.anchorX = anchorX;
        this.spacing = spacing;
    }

    public static Consumer of(PuzzleSetup setup, int puzzleSize, float anchorX, float spacing) {
        return new AnchorXSetter(setup, puzzleSize, anchorX, spacing);
    }

    @Override
    public void accept(Object o) {
        PuzzleSetup.anchorPuzzleX(setup, puzzleSize, anchorX, spacing, (Puzzle)o);
    }
}
