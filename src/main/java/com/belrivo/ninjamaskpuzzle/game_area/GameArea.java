/*
 * Custom view that draws the puzzle board and turns touches into piece moves, board panning and
 * pinch zoom. setGameController supplies the controller and sets width and height by orientation.
 * onDraw paints the unscaled background, then draws the shadow, border, board image and pieces
 * under a scale about the view centre plus a pan offset. onTouchEvent maps each touch into that
 * same board space and passes it to the controller, panning instead when no piece is picked.
 */
package com.belrivo.ninjamaskpuzzle.game_area;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.support.DeviceSize;

import static com.belrivo.ninjamaskpuzzle.data.INumbers.SCALE_DETECTOR_MAX;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.SCALE_DETECTOR_MIN;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.SCALE_DETECTOR_START;

public class GameArea extends View
{
  public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  DeviceSize metrics;
  private boolean inflated = false;
  private float lastX, lastY;
  private ScaleGestureDetector scaleDetector;
  private float scale;
  private float offsetX;
  private float offsetY;
  private Context context;
  private GameController game;
  private int width;
  private int height;
  private final Paint borderPaint;
  boolean multiTouch;

  public GameArea(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    strokePaint.setStyle(Paint.Style.STROKE);
    // This is an almost transparent black. Drawn again and again at growing widths, the layers add
    // up to a soft shadow around the board.
    strokePaint.setColor(Color.argb(8, 0, 0, 0));
    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(Color.WHITE);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(5.0f);
    this.context = context;
    initMetrics();
  }

  private void initMetrics()
  {
    metrics = DeviceSize.getInstance(getContext());
  }

  static void drawStroke(GameArea area, Canvas canvas, Integer width)
  {
    area.strokePaint.setStrokeWidth(width);
    canvas.drawRoundRect(area.game.getBoard().getBoardRect(), 5, 5, area.strokePaint);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (game != null)
    {
      //draw background
      canvas.drawBitmap(game.getBoard().getBackground(), 0, 0, fillPaint);
      canvas.save();
      // The scale is applied around the view centre before the translate, so the pan offset is
      // measured in board units. onTouchEvent inverts this same mapping.
      canvas.scale(scale, scale, width / 2f, height / 2f);
      canvas.translate(offsetX, offsetY);
      // The range end is exclusive, so widths 1 to 39 are drawn, and the overlapping outlines are
      // darkest along the board edge.
      Stream.range(1, 40).forEach(StrokeWidthConsumer.create(this, canvas));
      canvas.drawRect(game.getBoard().getBoardRect(), borderPaint);
      if (game.isGhostVisible())
      {
        fillPaint.setAlpha(100);
        canvas.drawBitmap(game.getBoard().getPuzzleBitmap(), game.getParameters().getShiftX(), game.getParameters().getShiftY(), fillPaint);
        fillPaint.setAlpha(255);
      }
      else
      {
        canvas.drawBitmap(game.getBoard().getBoardBitmap(), game.getParameters().getShiftX(), game.getParameters().getShiftY(), fillPaint);
      }
      Stream.of(game.getPuzzles()).forEach(PuzzleDrawConsumer.create(this, canvas));
      canvas.restore();
    }
    // Invalidating at the end of every draw keeps the view redrawing, so animated piece positions
    // appear frame by frame.
    invalidate();
  }

  @Override
  public void onFinishInflate()
  {
    if (!inflated)
      inflated = true;
    super.onFinishInflate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean canTouch = false;
    // setGameController must run before the first touch. Once solved, this returns false and no
    // more events arrive.
    if (!game.isSolved())
    {
      // Pinch zoom is fed only while no piece is held, so a second finger cannot zoom during a
      // drag.
      if (!game.isPieceHeld())
        scaleDetector.onTouchEvent(event);
      // map the touch point into the scaled and panned board space
      float x = width / 2f + (event.getX() - width / 2f) / scale - offsetX;
      float y = height / 2f + (event.getY() - height / 2f) / scale - offsetY;
      switch (event.getActionMasked())
      {
        case MotionEvent.ACTION_DOWN:
          multiTouch = false;
          lastX = x;
          lastY = y;
          game.pickPiece(x, y);
          break;
        case MotionEvent.ACTION_MOVE:
          // After a second finger goes down, moves are ignored until the next down or up, so a
          // pinch neither pans nor drags.
          if (!multiTouch)
          {
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            // dragPiece returns true only when nothing is picked, and that selects panning.
            // Otherwise it has already shifted the held pieces.
            if (game.dragPiece(deltaX, deltaY) && !game.isPieceHeld())
            {
              // lastX stays fixed while panning because the updated offset already subtracts the
              // last movement. Each delta is therefore only the finger's newest step.
              offsetX = offsetX + deltaX;
              // The pan is clamped to half the view size each way, using integer division; for
              // example, width 1080 gives -540 to 540.
              offsetX = Math.max(-width / 2, Math.min(offsetX, width / 2));
              offsetY = offsetY + deltaY;
              offsetY = Math.max(-height / 2, Math.min(offsetY, height / 2));
            }
            else
            {
              lastX = x;
              lastY = y;
            }
          }
          break;
        case MotionEvent.ACTION_UP:
          multiTouch = false;
          game.dropPiece();
          break;
        case MotionEvent.ACTION_POINTER_DOWN:
          multiTouch = true;
          break;
      }
      canTouch = true;
    }
    return canTouch;
  }

  public void setGameController(GameController game)
  {
    this.game = game;
    // Landscape swaps the screen dimensions so that width and height describe the rotated view.
    // Any other orientation keeps the previous values.
    if (game.getParameters().getOrientation() == Orientation.PORTRAIT)
    {
      width = metrics.getWidth();
      height = metrics.getHeight();
    }
    else if (game.getParameters().getOrientation() == Orientation.LANDSCAPE)
    {
      width = metrics.getHeight();
      height = metrics.getWidth();
    }
    scale = SCALE_DETECTOR_START;
    scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
  }

  private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
  {
    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
      scale *= detector.getScaleFactor();
      scale = Math.max(SCALE_DETECTOR_MIN, Math.min(scale, SCALE_DETECTOR_MAX));
      return true;
    }
  }
}
