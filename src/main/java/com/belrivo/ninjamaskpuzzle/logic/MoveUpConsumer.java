package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * A Java 8-style consumer wrapper that moves all {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}
 * objects upward by one cell height (plus the given offset) during grid alignment operations.
 * <p>
 * Equivalent to the lambda:
 * {@code p -> PuzzlePlacer.moveTo(p, p.getX() + offsetX, p.getY() + offsetY - parameters.getCellSize())}.
 *
 */
final class MoveUpConsumer implements Consumer<Puzzle> {

    /**
     * Offsets are the distance from the anchor puzzle to next, computed once by the caller.
     * Subtracting one cell on Y puts the anchor directly above next.
     */
    private final float offsetX;
    private final float offsetY;
    private final Parameters parameters;

    private MoveUpConsumer(final float offsetX, final float offsetY, final Parameters parameters) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.parameters = parameters;
    }

    public static Consumer<Puzzle> of(final float offsetX, final float offsetY, final Parameters parameters) {
        return new MoveUpConsumer(offsetX, offsetY, parameters);
    }

    @Override
    public void accept(final Puzzle puzzle) {
        // Example: offset (10, 60) with cell 50 moves a member at (90, 140) to (100, 150). Every
        // member gets the same shift.
        PuzzlePlacer.moveTo(puzzle, puzzle.getX() + offsetX, puzzle.getY() + offsetY - parameters.getCellSize());
    }
}
