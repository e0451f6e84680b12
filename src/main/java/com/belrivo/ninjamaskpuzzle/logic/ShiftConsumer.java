/*
 * Stream callback that adds a fixed dx and dy to each piece through PuzzleMover.shiftPuzzle, so a
 * dragged group moves as one.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class ShiftConsumer implements Consumer {
    private final float dx;
    private final float dy;

    private ShiftConsumer(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public static Consumer create(float dx, float dy) {
        return new ShiftConsumer(dx, dy);
    }

    @Override
    public void accept(Object object) {
        PuzzleMover.shiftPuzzle(dx, dy, (Puzzle) object);
    }
}
