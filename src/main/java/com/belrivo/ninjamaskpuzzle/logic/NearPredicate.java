/*
 * Stream filter that holds a touch point and a hit half-width and keeps the pieces
 * PuzzlePlacer.isNearTarget accepts. Both the constructor and create take x, halfCellSize, y in
 * that order, so swapping arguments changes the hit test silently.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class NearPredicate implements Predicate {
    private final float x;
    private final float y;
    private final float halfCellSize;

    private NearPredicate(float x, float halfCellSize, float y) {
        this.x = x;
        this.y = y;
        this.halfCellSize = halfCellSize;
    }

    public static Predicate create(float x, float halfCellSize, float y) {
        return new NearPredicate(x, halfCellSize, y);
    }

    @Override
    public boolean test(Object object) {
        return PuzzlePlacer.isNearTarget(x, halfCellSize, y, (Puzzle) object);
    }
}
