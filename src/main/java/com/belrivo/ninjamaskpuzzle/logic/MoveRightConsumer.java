package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * A Java 8-style consumer wrapper that moves all {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}
 * objects to the right by one cell width (plus horizontal and vertical offsets) during grid alignment operations.
 * <p>
 * Equivalent to the lambda:
 * {@code p -> PuzzlePlacer.moveTo(p, p.getX() + offsetX + parameters.getCellSize(), p.getY() + offsetY)}.
 *
 */
final class MoveRightConsumer implements Consumer<Puzzle> {

    /**
     * Offsets are the distance from the anchor puzzle to next, computed once by the caller. Note
     * that the constructor takes parameters between the two offsets.
     */
    private final float offsetX;
    private final Parameters parameters;
    private final float offsetY;

    private MoveRightConsumer(final float offsetX, final Parameters parameters, final float offsetY) {
        this.offsetX = offsetX;
        this.parameters = parameters;
        this.offsetY = offsetY;
    }

    public static Consumer<Puzzle> of(final float offsetX, final Parameters parameters, final float offsetY) {
        return new MoveRightConsumer(offsetX, parameters, offsetY);
    }

    @Override
    public void accept(final Puzzle puzzle) {
        // Example: offset (-60, 10) with cell 50 moves a member at (160, 90) to (150, 100). Every
        // member gets the same shift.
        PuzzlePlacer.moveTo(puzzle, puzzle.getX() + offsetX + parameters.getCellSize(), puzzle.getY() + offsetY);
    }
}
