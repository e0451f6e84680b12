/*
 * Captures the square screen area a piece occupies: a square one cell size wide, centred on the
 * piece's (x, y), built from the half cell size in Parameters. The corners are computed once in
 * the constructor and have no setters, so if the piece later moves, a new RectPuzzle is needed to
 * get its current bounds. Equality and hashing combine the four corners with the wrapped piece.
 */
package com.belrivo.ninjamaskpuzzle.model;

/**
 * Model
 */
public class RectPuzzle {

    private float bottomRightX;
    private float bottomRightY;

    private Puzzle puzzle;

    private float topLeftX;
    private float topLeftY;

    public RectPuzzle(Puzzle puzzle, Parameters params) {
        this.puzzle = puzzle;

        // Example: x=200, y=300 and a halfCellSize of 60 give a top-left corner of (140, 240) and
        // a bottom-right corner of (260, 360). getX and getY are unboxed here, so the piece's
        // position must already be set.
        this.topLeftX = puzzle.getX() - params.getHalfCellSize();
        this.topLeftY = puzzle.getY() - params.getHalfCellSize();
        this.bottomRightX = puzzle.getX() + params.getHalfCellSize();
        this.bottomRightY = puzzle.getY() + params.getHalfCellSize();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RectPuzzle that = (RectPuzzle) o;

        // Corners are compared first; the wrapped piece is compared only if all four corners
        // match.
        if (Float.compare(that.topLeftX, topLeftX) != 0) return false;
        if (Float.compare(that.topLeftY, topLeftY) != 0) return false;
        if (Float.compare(that.bottomRightX, bottomRightX) != 0) return false;
        if (Float.compare(that.bottomRightY, bottomRightY) != 0) return false;
        return puzzle.equals(that.puzzle);
    }

    public float getBottomRightX() {
        return bottomRightX;
    }

    public float getBottomRightY() {
        return bottomRightY;
    }

    public Puzzle getPuzzle() {
        return puzzle;
    }

    public float getTopLeftX() {
        return topLeftX;
    }

    public float getTopLeftY() {
        return topLeftY;
    }

    @Override
    public int hashCode() {
        int result = puzzle.hashCode();
        // Each corner adds its bit pattern, or 0 when it equals zero, and each step is multiplied
        // by 31.
        result = 31 * result + (topLeftX != +0.0f ? Float.floatToIntBits(topLeftX) : 0);
        result = 31 * result + (topLeftY != +0.0f ? Float.floatToIntBits(topLeftY) : 0);
        result = 31 * result + (bottomRightX != +0.0f ? Float.floatToIntBits(bottomRightX) : 0);
        result = 31 * result + (bottomRightY != +0.0f ? Float.floatToIntBits(bottomRightY) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RectPuzzle{" +
                "puzzle=" + puzzle +
                ", topLeftX=" + topLeftX +
                ", topLeftY=" + topLeftY +
                ", bottomRightX=" + bottomRightX +
                ", bottomRightY=" + bottomRightY +
                '}';
    }
}
