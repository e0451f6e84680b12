/*
 * Builds a square selection frame over a photo fitted to a view and keeps it within the photo's
 * scaled extent while it is dragged. fitBitmap must run first. It derives the scale, the one axis
 * the square may slide along, the starting offsets and that axis's upper bound. It also draws a
 * blue, 10-pixel stroked square whose side equals the photo's shorter scaled edge. moveBy then
 * shifts the offset along that axis only, clamped to 0..max. getTranslatedMatrix turns the current
 * offsets into a translation in the shared Matrix, for drawing the square with the shared Paint.
 */
package com.belrivo.ninjamaskpuzzle.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class PhotoRectangle {
    private static PhotoRectangle instance;
    private final Matrix MATRIX = new Matrix();
    private final Paint PAINT = new Paint(
            Paint.ANTI_ALIAS_FLAG
    );
    private Context context;
    private Bitmap bitmap;
    /**
     * Axis along which the square may slide; it is null until fitBitmap runs.
     */
    private Direction flag;
    private float scaleFactor;
    private float offsetX;
    private float offsetY;
    /**
     * Only the bound for the current axis is set by fitBitmap; the other keeps whatever an earlier
     * call left.
     */
    private float maxOffsetY;
    private float maxOffsetX;

    private PhotoRectangle(Context context) {
        this.context = context;
    }

    public static PhotoRectangle getInstance(Context context) {
        if(instance == null){
            instance = new PhotoRectangle(context.getApplicationContext());
        }
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Only the delta along flag's axis is applied; the other delta is ignored. E.g. with
     * maxOffsetY 960, offsetY 900 and deltaY 100, the sum 1000 is clamped to 960, and a result
     * below 0 becomes 0. Before fitBitmap, flag is null, so the horizontal branch runs with
     * maxOffsetX 0, which pins offsetX at 0.
     */
    public void moveBy(float deltaX, float deltaY) {
        if(flag == Direction.VERTICAL){
            offsetY += deltaY;
            offsetY = Math.max(0, Math.min(offsetY, maxOffsetY));
        } else {
            offsetX += deltaX;
            offsetX = Math.max(0, Math.min(offsetX, maxOffsetX));
        }
    }

    //fit bitmapToScreen to view
    public void fitBitmap(Bitmap bitmapToScreen, int viewW, int viewH) {
        int rectW;
        int bitmapW = bitmapToScreen.getWidth();
        int bitmapH = bitmapToScreen.getHeight();
        // A portrait photo fills the view height, so the square spans its width and slides
        // vertically. For a 300x600 bitmap in a 1080x1920 view, scaleFactor is 3.2, rectW is 960,
        // offsetX = 540 - 480 = 60 and maxOffsetY = 1920 - 960 = 960. Otherwise the photo fills
        // the view width. For an 800x600 bitmap, scaleFactor is 1.35, rectW is 810, offsetY = 960
        // - 405 = 555 and maxOffsetX = 270.
        if (bitmapW < bitmapH) {
            flag = Direction.VERTICAL;
            scaleFactor = (float) viewH / (float) bitmapH;
            rectW = (int) (bitmapW * scaleFactor);
            offsetX = (viewW / 2) - (rectW / 2);
            offsetY = 0;
            maxOffsetY = (float)viewH - (float)rectW;
        } else {
            flag = Direction.HORIZONTAL;
            scaleFactor = (float) viewW / (float) bitmapW;
            rectW = (int) (bitmapH * scaleFactor);
            offsetX = 0;
            offsetY = (viewH / 2) - (rectW / 2);
            maxOffsetX = (float)viewW - (float)rectW;
        }

        // This Paint draws only the frame into the new bitmap; the PAINT field stays separate for
        // drawing that bitmap on screen.
        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(0xFF0000FF);
        rectPaint.setStrokeWidth(10f);
        // Bitmap.createBitmap throws if the scaled shorter edge truncates to 0, so rectW must be
        // at least 1.
        Bitmap rectBitmap = Bitmap.createBitmap(rectW, rectW, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(rectBitmap);
        // A stroke straddles the rectangle edge, so with the rectangle at the bitmap bounds the
        // outer 5 pixels of the 10-pixel stroke fall outside and are clipped.
        c.drawRect(0,0,rectW, rectW, rectPaint);
        bitmap = rectBitmap;
    }

    public Direction getDirection() {
        return flag;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public enum Direction { VERTICAL, HORIZONTAL }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoRectangle that = (PhotoRectangle) o;
        return Float.compare(that.scaleFactor, scaleFactor) == 0 && Float.compare(that.offsetX, offsetX) == 0 && Float.compare(that.offsetY, offsetY) == 0 && Float.compare(that.maxOffsetX, maxOffsetX) == 0 && Float.compare(that.maxOffsetY, maxOffsetY) == 0 && bitmap.equals(that.bitmap) && flag == that.flag && MATRIX.equals(that.MATRIX) && PAINT.equals(that.PAINT);
    }

    public Matrix getTranslatedMatrix() {
        // setTranslate resets any earlier contents, so the matrix holds only the current offsets;
        // each call overwrites the object returned by earlier calls.
        MATRIX.setTranslate(offsetX, offsetY);
        return MATRIX;
    }

    public Paint getPaint() {
        return PAINT;
    }

    @Override
    public int hashCode() {
        int result = bitmap.hashCode();
        result = 31 * result + flag.hashCode();
        // Both +0.0f and -0.0f compare equal to +0.0f here, so either contributes 0 to the hash.
        result = 31 * result + (scaleFactor != +0.0f ? Float.floatToIntBits(scaleFactor) : 0);
        result = 31 * result + (offsetX != +0.0f ? Float.floatToIntBits(offsetX) : 0);
        result = 31 * result + (offsetY != +0.0f ? Float.floatToIntBits(offsetY) : 0);
        result = 31 * result + (maxOffsetX != +0.0f ? Float.floatToIntBits(maxOffsetX) : 0);
        result = 31 * result + (maxOffsetY != +0.0f ? Float.floatToIntBits(maxOffsetY) : 0);
        result = 31 * result + MATRIX.hashCode();
        result = 31 * result + PAINT.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PhotoRectangle{" +
                "bitmap=" + bitmap +
                ", flag=" + flag +
                ", scaleFactor=" + scaleFactor +
                ", dx=" + offsetX +
                ", dy=" + offsetY +
                ", maxDx=" + maxOffsetX +
                ", maxDy=" + maxOffsetY +
                ", MATRIX=" + MATRIX +
                ", PAINT=" + PAINT +
                '}';
    }
}
