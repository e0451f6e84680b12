package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * A Java 8-style consumer wrapper that moves all {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}
 * objects downward by one cell height (plus the given offset) during grid alignment operations.
 * <p>
 * Equivalent to the lambda:
 * {@code p -> PuzzlePlacer.moveTo(p, p.getX() + offsetX, p.getY() + offsetY + parameters.getCellSize())}.
 *
 */
final class MoveDownConsumer implements Consumer<Puzzle> {

    /**
     * Offsets are the distance from the anchor puzzle to next, computed once by the caller. Adding
     * one cell on Y puts the anchor directly below next.
     */
    private final float offsetX;
    private final float offsetY;
    private final Parameters parameters;

    private MoveDownConsumer(final float offsetX, final float offsetY, final Parameters parameters) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.parameters = parameters;
    }

    public static Consumer<Puzzle> of(final float offsetX, final float offsetY, final Parameters parameters) {
        return new MoveDownConsumer(offsetX, offsetY, parameters);
    }

    @Override
    public void accept(final Puzzle puzzle) {
        // Example: offset (10, -60) with cell 50 moves a member at (90, 260) to (100, 250). Every
        // member gets the same shift.
        PuzzlePlacer.moveTo(puzzle, puzzle.getX() + offsetX, puzzle.getY() + offsetY + parameters.getCellSize());
    }
}
