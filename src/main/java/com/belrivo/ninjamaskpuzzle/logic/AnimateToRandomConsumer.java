/*
 * Adapter that starts, for each streamed puzzle piece, an animation to a random position. One
 * context, delay, duration and set of parameters is shared across all pieces.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.Context;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class AnimateToRandomConsumer implements Consumer
{
  private final Context context;
  private final Parameters parameters;
  private final long delay;
  private final long duration;

  private AnimateToRandomConsumer(Context context, Parameters parameters, long delay, long duration)
  {
    this.context = context;
    this.parameters = parameters;
    this.delay = delay;
    this.duration = duration;
  }

  public static Consumer create(Context context, Parameters parameters, long startDelay, long duration)
  {
    // The start delay given here becomes the delay of every piece, so all pieces start moving
    // together.
    return new AnimateToRandomConsumer(context, parameters, startDelay, duration);
  }

  @Override
  public void accept(Object o)
  {
    PuzzleAnimations.animateToRandom(context, parameters, delay, duration, (Puzzle) o);
  }
}
