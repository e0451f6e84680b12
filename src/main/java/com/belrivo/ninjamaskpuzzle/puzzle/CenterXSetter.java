/*
 * Delegates to PuzzleSetup.centerPuzzleX for each piece, carrying the grid width and the bitmap
 * width, so the horizontal centre becomes 0.3, 0.5 or 0.7 of that width by column.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class CenterXSetter implements Consumer {
    private final int puzzleSize;
    private final float puzzleWidth;

    private CenterXSetter(int puzzleSize, float puzzleWidth) {
        this.puzzleSize = puzzleSize;
        this.puzzleWidth = puzzleWidth;
    }

    public static Consumer of(int puzzleSize, float puzzleWidth) {
        return new CenterXSetter(puzzleSize, puzzleWidth);
    }

    @Override
    public void accept(Object o) {
        PuzzleSetup.centerPuzzleX(puzzleSize, puzzleWidth, (Puzzle) o);
    }
}
