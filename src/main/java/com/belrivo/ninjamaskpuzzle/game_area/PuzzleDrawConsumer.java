/*
 * Adapter that draws each streamed puzzle piece onto the canvas with the piece's own bitmap and
 * matrix, using the view's shared fill paint.
 */
package com.belrivo.ninjamaskpuzzle.game_area;

import android.graphics.Canvas;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class PuzzleDrawConsumer implements Consumer
{
  private final GameArea area;
  private final Canvas canvas;

  private PuzzleDrawConsumer(GameArea area, Canvas canvas)
  {
    this.area = area;
    this.canvas = canvas;
  }

  public static Consumer create(GameArea area, Canvas canvas)
  {
    return new PuzzleDrawConsumer(area, canvas);
  }

  @Override
  public void accept(Object o)
  {
    // Elements must be Puzzle instances, or the cast throws.
    canvas.drawBitmap(((Puzzle) o).getBitmap(), ((Puzzle) o).getMatrix(), area.fillPaint);
  }
}
