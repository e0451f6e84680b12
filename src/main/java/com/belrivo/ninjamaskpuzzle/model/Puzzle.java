/*
 * Models one piece on the board: its bitmap, current position (x, y), rotation, scale, connection
 * group and grid indices. getMatrix combines three steps into one Matrix: a rotation about
 * (centerX, centerY), a translation that moves that centre to (x, y), and a scale about (x, y). It
 * reuses a single Matrix instance and rebuilds it on every call. equals and hashCode read every
 * field, so a piece's hash changes whenever it moves, rotates or is regrouped. The no-arg
 * constructor leaves bitmap, x and y null.
 */
package com.belrivo.ninjamaskpuzzle.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_360;

/**
 * Model
 */
public class Puzzle {

    private Bitmap bitmap;
    /**
     * These are boxed, so an unset position is null. equals, hashCode and RectPuzzle all
     * dereference them, so they must be set before any of those are used.
     */
    private Float x;
    private Float y;
    private float anchorX;
    private float anchorY;
    private float degrees;
    private int sequence;
    private float centerX;
    private float centerY;
    private boolean anchor;
    private Integer connectNumber = 0;
    private Integer indexLeft = 0;
    private Integer indexTop = 0;
    /**
     * Each piece has one Matrix, which getMatrix rebuilds in place. Callers receive this same
     * instance, so a reference held across calls sees later rebuilds.
     */
    private Matrix matrix = new Matrix();
    /**
     * Uniform scale factor applied around (x, y); the default of 1 leaves the piece at its natural
     * size.
     */
    private float postScale = 1;

    public Puzzle() {
    }

    public Puzzle(float x, float y, boolean anchor, Integer connectNumber) {
        this.x = x;
        this.y = y;
        this.anchor = anchor;
        this.connectNumber = connectNumber;
    }

    public Puzzle(Bitmap bitmap, float x, float y, boolean anchor, Integer connectNumber) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.anchor = anchor;
        this.connectNumber = connectNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Puzzle puzzle = (Puzzle) o;

        // Primitive fields are compared first with Float.compare or ==, then the object fields
        // with their own equals. This instance's bitmap, x, y and Integer fields must therefore be
        // non-null.
        if (Float.compare(puzzle.anchorX, anchorX) != 0) return false;
        if (Float.compare(puzzle.anchorY, anchorY) != 0) return false;
        if (Float.compare(puzzle.degrees, degrees) != 0) return false;
        if (sequence != puzzle.sequence) return false;
        if (Float.compare(puzzle.centerX, centerX) != 0) return false;
        if (Float.compare(puzzle.centerY, centerY) != 0) return false;
        if (anchor != puzzle.anchor) return false;
        if (Float.compare(puzzle.postScale, postScale) != 0) return false;
        if (!bitmap.equals(puzzle.bitmap)) return false;
        if (!x.equals(puzzle.x)) return false;
        if (!y.equals(puzzle.y)) return false;
        if (!connectNumber.equals(puzzle.connectNumber)) return false;
        if (!indexLeft.equals(puzzle.indexLeft)) return false;
        if (!indexTop.equals(puzzle.indexTop)) return false;
        return matrix.equals(puzzle.matrix);
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public Integer getConnectNumber() {
        return connectNumber;
    }

    /**
     * Folds a full turn back to zero: when degrees equals DEGREES_360, the field itself is reset
     * to 0 before it is returned, so this getter changes state. Any other value is returned
     * unchanged. Because getMatrix calls this getter, building the matrix also normalizes the
     * stored angle.
     */
    public float getDegrees() {
        if (degrees == DEGREES_360) {
            degrees = 0;
        }
        return degrees;
    }

    public Integer getIndexLeft() {
        return indexLeft;
    }

    public Integer getIndexTop() {
        return indexTop;
    }

    /**
     * The order of these steps matters. setRotate first replaces any previous content. The
     * translation then moves the rotated centre onto (x, y), and the scale is applied around (x,
     * y), so that point stays fixed. Example: a centre of (50, 50), x=200, y=300, 0 degrees and
     * postScale 2 give a translation of (150, 250), which puts the bitmap's centre at (200, 300),
     * and the doubling keeps it there.
     */
    public Matrix getMatrix() {
        matrix.setRotate(getDegrees(), getCenterX(), getCenterY());
        matrix.postTranslate(getX() - getCenterX(), getY() - getCenterY());
        matrix.postScale(postScale, postScale, getX(), getY());
        return matrix;
    }

    public float getPostScale() {
        return postScale;
    }

    public int getSequence() {
        return sequence;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, multiplying by 31 at each step. Each float
        // field contributes its bit pattern, or 0 when it equals zero.
        int result = bitmap.hashCode();
        result = 31 * result + x.hashCode();
        result = 31 * result + y.hashCode();
        result = 31 * result + (anchorX != +0.0f ? Float.floatToIntBits(anchorX) : 0);
        result = 31 * result + (anchorY != +0.0f ? Float.floatToIntBits(anchorY) : 0);
        result = 31 * result + (degrees != +0.0f ? Float.floatToIntBits(degrees) : 0);
        result = 31 * result + sequence;
        result = 31 * result + (centerX != +0.0f ? Float.floatToIntBits(centerX) : 0);
        result = 31 * result + (centerY != +0.0f ? Float.floatToIntBits(centerY) : 0);
        result = 31 * result + (anchor ? 1 : 0);
        result = 31 * result + connectNumber.hashCode();
        result = 31 * result + indexLeft.hashCode();
        result = 31 * result + indexTop.hashCode();
        result = 31 * result + matrix.hashCode();
        result = 31 * result + (postScale != +0.0f ? Float.floatToIntBits(postScale) : 0);
        return result;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setAnchorX(float anchorX) {
        this.anchorX = anchorX;
    }

    public void setAnchorY(float anchorY) {
        this.anchorY = anchorY;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setConnectNumber(Integer connectNumber) {
        this.connectNumber = connectNumber;
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
    }

    public void setIndexLeft(Integer indexLeft) {
        this.indexLeft = indexLeft;
    }

    public void setIndexTop(Integer indexTop) {
        this.indexTop = indexTop;
    }

    public void setPostScale(float postScale) {
        this.postScale = postScale;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "Puzzle{" +
                "bitmap=" + bitmap +
                ", x=" + x +
                ", y=" + y +
                ", anchorX=" + anchorX +
                ", anchorY=" + anchorY +
                ", degrees=" + degrees +
                ", sequence=" + sequence +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", anchor=" + anchor +
                ", connectNumber=" + connectNumber +
                ", indexLeft=" + indexLeft +
                ", indexTop=" + indexTop +
                ", matrix=" + matrix +
                ", postScale=" + postScale +
                '}';
    }
}
