/*
 * Sets each piece's vertical anchor from its grid row: offsetY plus row times cellSize.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class AnchorYSetter implements Consumer {

    private final float offsetY;
    private final float cellSize;
    private final int puzzleSize;

    private AnchorYSetter(float offsetY, float cellSize, int puzzleSize) {
        this.offsetY = offsetY;
        this.cellSize = cellSize;
        this.puzzleSize = puzzleSize;
    }

    public static Consumer of(float offsetY, float cellSize, int puzzleSize) {
        return new AnchorYSetter(offsetY, cellSize, puzzleSize);
    }

    /**
     * The division is done on ints before the float multiply. With puzzleSize 4, cellSize 100 and
     * offsetY 50, sequence 9 gives 9 / 4 = 2 and an anchor of 250.
     */
    @Override
    public void accept(Object o) {
        // row index (integer division) times the cell size
        ((Puzzle)o).setAnchorY(((Puzzle)o).getSequence()
                / puzzleSize * cellSize + offsetY);
    }
}
