/*
 * Adapter that draws one board outline for each streamed integer, using that integer as the stroke
 * width through GameArea.drawStroke.
 */
package com.belrivo.ninjamaskpuzzle.game_area;

import android.graphics.Canvas;

import com.annimon.stream.function.Consumer;

final class StrokeWidthConsumer implements Consumer
{
  private final GameArea area;
  private final Canvas canvas;

  private StrokeWidthConsumer(GameArea area, Canvas canvas)
  {
    this.area = area;
    this.canvas = canvas;
  }

  public static Consumer create(GameArea area, Canvas canvas)
  {
    return new StrokeWidthConsumer(area, canvas);
  }

  @Override
  public void accept(Object o)
  {
    // Elements must be Integers; the view streams widths 1 to 39.
    GameArea.drawStroke(area, canvas, (Integer) o);
  }
}
