/*
 * Adapter that starts, for each streamed puzzle piece, the animation back to its stored position.
 * The delay, duration and parameters are shared by every piece.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class AnimateHomeConsumer implements Consumer
{
  private final long delay;
  private final long duration;
  private final Parameters parameters;

  private AnimateHomeConsumer(long delay, long duration, Parameters parameters)
  {
    this.delay = delay;
    this.duration = duration;
    this.parameters = parameters;
  }

  public static Consumer create(long delay, long duration, Parameters parameters)
  {
    return new AnimateHomeConsumer(delay, duration, parameters);
  }

  @Override
  public void accept(Object o)
  {
    // The cast throws for any element that is not a Puzzle.
    PuzzleAnimations.animatePuzzleHome(delay, duration, parameters, (Puzzle) o);
  }
}
