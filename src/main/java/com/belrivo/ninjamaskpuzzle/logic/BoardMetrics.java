/*
 * Computes board geometry from the screen size. Each side gets a margin of one fortieth of the
 * width, the rest is split into puzzleSize cells, and the offsets centre the square board along
 * the screen height.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.Context;

import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.support.DeviceSize;

public class BoardMetrics
{
  public static float cellSize(Context context, int puzzleSize)
  {
    DeviceSize deviceSize = DeviceSize.getInstance(context);
    float sideMargin = deviceSize.getWidth() / 40f;
    // For example, width 1080 gives a margin of 27, and 4 cells give (1080 - 54) / 4 = 256.5.
    return (deviceSize.getWidth() - sideMargin * 2) / puzzleSize;
  }

  public static float leftOffset(Context context, Orientation orientation)
  {
    DeviceSize metrics = DeviceSize.getInstance(context);
    float width = metrics.getWidth();
    float height = metrics.getHeight();
    float sideMargin = width / 40;
    // In landscape with width 1080 and height 1920, this gives 960 - 1026 / 2 = 447.
    return orientation == Orientation.PORTRAIT ? sideMargin : height / 2 - (width - sideMargin * 2) / 2;
  }

  public static float topOffset(Context context, Orientation orientation)
  {
    DeviceSize metrics = DeviceSize.getInstance(context);
    float width = metrics.getWidth();
    float height = metrics.getHeight();
    float sideMargin = width / 40;
    return orientation == Orientation.PORTRAIT ? height / 2 - (width - sideMargin * 2) / 2 : sideMargin;
  }
}
