/*
 * Stream callback that holds a pivot and a degree step and passes each group member with them to
 * GroupRotator.rotatePuzzle. The pivot is fixed at creation, so every member turns around the
 * centre measured before any animation starts.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class RotateConsumer implements Consumer {

    private final float pivotX;
    private final float pivotY;
    private final float fromDegrees;
    private final float toDegrees;

    private RotateConsumer(float pivotX, float pivotY, float fromDegrees, float toDegrees) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    public static Consumer create(float pivotX, float pivotY, float fromDegrees, float toDegrees) {
        return new RotateConsumer(pivotX, pivotY, fromDegrees, toDegrees);
    }

    @Override
    public void accept(Object object) {
        GroupRotator.rotatePuzzle(pivotX, pivotY, fromDegrees, toDegrees, (Puzzle) object);
    }
}
