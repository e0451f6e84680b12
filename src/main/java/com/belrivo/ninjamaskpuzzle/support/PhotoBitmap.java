/*
 * Holds the current photo bitmap in a process-wide instance, along with an anti-aliased Paint for
 * drawing it. It computes the matrix that scales that bitmap to fit a view and centres it.
 * setBitmap must be called before computeFitMatrix, which reads the bitmap's size. The returned
 * Matrix is one reused object, so each call overwrites the previous result held by earlier
 * callers.
 */
package com.belrivo.ninjamaskpuzzle.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

public class PhotoBitmap {
    private static PhotoBitmap instance;
    private final Matrix MATRIX = new Matrix();
    private final Paint PAINT = new Paint(
            Paint.ANTI_ALIAS_FLAG
    );
    private Context context;
private Bitmap bitmap;

    private PhotoBitmap(Context context) {
        this.context = context;
    }

    public static PhotoBitmap getInstance(Context context) {
        if(instance == null){
            instance = new PhotoBitmap(context.getApplicationContext());
        }
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    //fit bitmap to view
    public Matrix computeFitMatrix(int viewW, int viewH) {
        // A portrait bitmap is scaled to the view height and centred horizontally. For a 300x600
        // bitmap in a 1080x1920 view, scale is 3.2, the scaled width is 960 and dx = 540 - 480 =
        // 60. Square or landscape bitmaps are scaled to the view width instead. For an 800x600
        // bitmap, scale is 1.35 and dy = 960 - 405 = 555. viewW / 2 and viewH / 2 use integer
        // division, so an odd size drops half a pixel.
        float scale, dx=0, dy=0;
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        if (bitmapW < bitmapH) {
            scale = (float) viewH / (float) bitmapH;
            dx = (viewW / 2) - (bitmapW * scale / 2f);
        } else {
            scale = (float) viewW / (float) bitmapW;
            dy = (viewH / 2) - (bitmapH * scale / 2f);
        }
        // setScale replaces any earlier matrix contents, and postTranslate applies the shift after
        // scaling, so dx and dy are in view pixels.
        MATRIX.setScale(scale, scale);
        MATRIX.postTranslate(dx,dy);
        return MATRIX;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Paint getPaint() {
        return PAINT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoBitmap that = (PhotoBitmap) o;
        return bitmap.equals(that.bitmap) && MATRIX.equals(that.MATRIX) && PAINT.equals(that.PAINT);
    }

    @Override
    public int hashCode() {
        int result = bitmap.hashCode();
        result = 31 * result + MATRIX.hashCode();
        result = 31 * result + PAINT.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PhotoBitmap{" +
                "bitmap=" + bitmap +
                ", MATRIX=" + MATRIX +
                ", PAINT=" + PAINT +
                '}';
    }
}
