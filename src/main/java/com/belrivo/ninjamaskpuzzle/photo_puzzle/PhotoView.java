/*
 * Shows a photo with a puzzle-board overlay that the user drags across it, and cuts the square
 * area under the board from the photo. The photo and the board come from PhotoBitmap and
 * PhotoRectangle, which this view fetches once and then reads and changes. setBitmap scales a new
 * photo, stores it and fits the board to it using the size saved in onMeasure. If setBitmap runs
 * before the first measure, that size is still zero. rotateImage turns the photo a quarter turn
 * and sends the result back through setBitmap. getCroppedBitmap maps the board offset back into
 * photo pixels.
 */
package com.belrivo.ninjamaskpuzzle.photo_puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belrivo.ninjamaskpuzzle.support.PhotoBitmap;
import com.belrivo.ninjamaskpuzzle.support.PhotoRectangle;

import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_90;

public final class PhotoView extends View {


    PhotoBitmap photoSource;
    PhotoRectangle puzzleBoard;


    private boolean inflated = false;
    /**
     * Last pointer position seen, not where the gesture began; each move event replaces it.
     */
    private float touchStartX;
    private float touchStartY;


    private int viewWidth;
    private int viewHeight;
    private Context context;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSources();
    }

    private void initSources(){
        photoSource = PhotoBitmap.getInstance(getContext());
        puzzleBoard = PhotoRectangle.getInstance(getContext());

    }

    public void rotateImage() {

        Bitmap source = photoSource.getBitmap();

        if (source != null) {

            int width = source.getWidth();
            int height = source.getHeight();

            // Create a new bitmap with opposite width and height
            Bitmap rotatedBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);


            // Canvas drawing into the rotated bitmap
            Canvas canvas = new Canvas(rotatedBitmap);


            // Create the rotation matrix
            Matrix m = new Matrix();
            // Rotating 90 degrees about the origin moves x into the negative range, and the shift
            // by height brings it back. For a 400x300 source, corner (0,300) maps to (-300,0),
            // then to (0,0), inside the 300x400 target.
            m.setRotate(DEGREES_90);
            m.postTranslate(height, 0);

            // Create an anti-aliased paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Draw the original to canvas with matrix and paint
            canvas.drawBitmap(source, m, paint);


            // Goes through setBitmap so the rotated image is rescaled and the board refitted.
            setBitmap(rotatedBitmap);


        }


    }


    public Bitmap getCroppedBitmap() {

        Bitmap source = photoSource.getBitmap();
        Bitmap croppedBitmap = null;

        if (source != null) {

            int targetSide;
            float startX = 0;
            float startY = 0;

            // The square side is the photo's shorter dimension. Only the axis along which the
            // board can slide gets an offset. Dividing by the scale factor turns view pixels into
            // photo pixels: an offset of 150 at scale 0.5 gives 300.
            if (puzzleBoard.getDirection() == PhotoRectangle.Direction.VERTICAL) {
                targetSide = source.getWidth();
                startY = puzzleBoard.getOffsetY() / puzzleBoard.getScaleFactor();
            } else {
                targetSide = source.getHeight();
                startX = puzzleBoard.getOffsetX() / puzzleBoard.getScaleFactor();
            }

            croppedBitmap = Bitmap.createBitmap(targetSide, targetSide, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(croppedBitmap);


            Path clipPath = new Path();
            clipPath.addRect(0, 0, targetSide, targetSide, Path.Direction.CCW);
            canvas.clipPath(clipPath);
            // The negative shift moves the chosen region to the origin, and the clip keeps only
            // the square.
            canvas.drawBitmap(source, -startX, -startY, new Paint(Paint.ANTI_ALIAS_FLAG));


        }

        return croppedBitmap;

    }




    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        if (photoSource.getBitmap() != null && puzzleBoard.getBitmap() != null) {


            canvas.drawBitmap(photoSource.getBitmap(), photoSource.computeFitMatrix(viewWidth, viewHeight), photoSource.getPaint());
            canvas.drawBitmap(puzzleBoard.getBitmap(), puzzleBoard.getTranslatedMatrix(), puzzleBoard.getPaint());


        } else {

            // A plain backdrop is drawn until both the photo and the board have bitmaps.
            canvas.drawColor(Color.parseColor("#cfd8db"));

        }


        // Schedules another frame, so board moves made in onTouchEvent, which asks for no redraw
        // itself, still appear.
        invalidate();
    }


    /**
     * lifecycle method
     */
    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
        }
        super.onFinishInflate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = touchX;
                touchStartY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves the board by the change since the last event, not since the touch went
                // down. A touch down at x=100, then moves to 110 and 115, gives steps of 10 and 5.
                puzzleBoard.moveBy((touchX - touchStartX), (touchY - touchStartY));
                touchStartX = touchX;
                touchStartY = touchY;
                break;
        }

        // Returning true claims the gesture so that move events keep arriving after the touch goes
        // down.
        return true;
    }

    public void setBitmap(Bitmap bitmap) {

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        final float resizedSide = 720;

        // The shorter side becomes 720 and the other keeps the aspect ratio, cut down to an int. A
        // 1080x1920 photo becomes 720x1280, and a 4000x3000 photo becomes 960x720. Square photos
        // take the else branch.
        if (width < height) {

            int resizedWidth = (int) resizedSide;
            int resizedHeight = (int) (height * resizedSide / width);
            bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);

        } else {

            int resizedWidth = (int) (width * resizedSide / height);
            int resizedHeight = (int) resizedSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);

        }

        photoSource.setBitmap(bitmap);
        puzzleBoard.fitBitmap(bitmap, viewWidth, viewHeight);



    }
}
