/*
 * Builds the bitmaps and rectangle a game view draws for one board: a background scaled to the
 * full screen, a crop of it covering the board area, the chosen puzzle picture scaled to a square,
 * and the board outline. All of them are computed once in the constructor from the screen size and
 * the shifts in Parameters, whose X and Y roles swap when the orientation is not portrait. The
 * getters then return those same objects.
 */
package com.belrivo.ninjamaskpuzzle.game_area;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.belrivo.ninjamaskpuzzle.R;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.support.DeviceSize;
import com.belrivo.ninjamaskpuzzle.support.GameSettings;

public class BoardBitmaps
{
  private Context context;
  private DeviceSize metrics;
  private Bitmap background;
  private Bitmap puzzleBitmap;
  private RectF boardRect;
  private Parameters parameters;
  private Bitmap boardBitmap;

  public BoardBitmaps(Context context, Parameters parameters)
  {
    this.context = context;
    metrics = DeviceSize.getInstance(context);
    this.parameters = parameters;
    // The background must load first, because createBoardBitmap is called from inside
    // loadBackground and crops from it.
    loadBackground();
    puzzleBitmap = createPuzzleBitmap();
    boardRect = createBoardRect();
  }

  private void loadBackground()
  {
    // Scaled to exact screen pixels so it can be drawn at 0,0 with no further scaling.
    background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.main_bg), metrics.getWidth(), metrics.getHeight(), true);
    createBoardBitmap();
  }

  private void createBoardBitmap()
  {
    // The crop starts at the top-left corner and is twice the shift smaller on each axis.
    // createBitmap throws if that size is zero or larger than the background, so each shift must
    // be non-negative and under half the screen side.
    if (parameters.getOrientation() == Orientation.PORTRAIT)
      boardBitmap = Bitmap.createBitmap(background, 0, 0,
              (int) (metrics.getWidth() - parameters.getShiftX() * 2), (int) (metrics.getHeight() - parameters.getShiftY() * 2));
    else
      boardBitmap = Bitmap.createBitmap(background, 0, 0,
              (int) (metrics.getWidth() - parameters.getShiftY() * 2), (int) (metrics.getHeight() - parameters.getShiftX() * 2));
  }

  private Bitmap createPuzzleBitmap()
  {
    Bitmap puzzleBitmap = GameSettings.getInstance().getBitmap();
    int newSize;
    // The square's side is the screen width minus both margins; for example, width 1080 and shift
    // 27 give 1026 by 1026.
    if (parameters.getOrientation() == Orientation.PORTRAIT)
      newSize = (int) (metrics.getWidth() - parameters.getShiftX() * 2);
    else
      newSize = (int) (metrics.getWidth() - parameters.getShiftY() * 2);
    return Bitmap.createScaledBitmap(puzzleBitmap, newSize, newSize, true);
  }

  private RectF createBoardRect()
  {
    RectF rectF;
    if (parameters.getOrientation() == Orientation.PORTRAIT)
      rectF = new RectF(parameters.getShiftX(), parameters.getShiftY(), metrics.getWidth() - parameters.getShiftX(),
              metrics.getHeight() - parameters.getShiftY());
    else
      rectF = new RectF(parameters.getShiftX(), parameters.getShiftY(), metrics.getHeight() - parameters.getShiftX(),
              metrics.getWidth() - parameters.getShiftY());
    return rectF;
  }

  public Bitmap getBackground()
  {
    return background;
  }

  public Bitmap getBoardBitmap()
  {
    return boardBitmap;
  }

  public Bitmap getPuzzleBitmap()
  {
    return puzzleBitmap;
  }

  public RectF getBoardRect()
  {
    return boardRect;
  }
}
