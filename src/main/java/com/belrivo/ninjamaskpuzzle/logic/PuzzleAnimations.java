/*
 * Starts the animations that spread puzzle pieces when a board opens. animateBoard checks whether
 * the key built from the parameters is among the saved games. If it is, every piece moves from its
 * anchor to its stored position and angle; if not, each goes to a random position and a random
 * quarter turn. Both paths give all pieces the same start delay and a duration of 200 ms per unit
 * of puzzle size. Rotation is animated only when Rotate.ROTATE_ON is set.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;

import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.game_area.GameController;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.support.DeviceSize;
import com.belrivo.ninjamaskpuzzle.support.SavedGames;

import java.util.List;
import java.util.Random;

import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_180;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_270;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_90;

public class PuzzleAnimations
{
  private static float randomRotation()
  {
    float[] values = {0, DEGREES_90, DEGREES_180, DEGREES_270};
    Random random = new Random();
    // Picks one of the four values with equal chance.
    return values[random.nextInt(values.length)];
  }

  private static float randomX(Context context, Parameters parameters)
  {
    Random random = new Random();
    DeviceSize deviceSize = DeviceSize.getInstance(context);
    float halfCellSize = parameters.getHalfCellSize();
    float shiftX = parameters.getShiftX();
    // Outside portrait the x axis runs along the screen height, so x is drawn from the height. It
    // is drawn again while it falls between the shifts, that is, on the board.
    if (parameters.getOrientation() != Orientation.PORTRAIT)
    {
      float randomX;
      // retry until the position lies outside the board
      do
      {
        // nextInt needs a positive bound, so the height must exceed halfCellSize. The result runs
        // from halfCellSize up to just under the height.
        randomX = halfCellSize + random.nextInt(deviceSize.getHeight() - (int) halfCellSize);
      }
      while (randomX > shiftX && randomX < deviceSize.getHeight() - shiftX);
      return randomX;
    }
    else
    {
      // For example, width 1080 and halfCellSize 128 give 128 + 0..951, so x lies between 128 and
      // 1079.
      return halfCellSize + random.nextInt(deviceSize.getWidth() - (int) halfCellSize);
    }
  }

  static void animatePuzzleHome(long startDelay, long duration, Parameters parameters, Puzzle puzzle)
  {
    // ObjectAnimator calls setX and setY on the piece by property name, starting at its anchor and
    // ending at the position it already holds.
    ObjectAnimator animX = ObjectAnimator.ofFloat(puzzle, "x", puzzle.getAnchorX(), puzzle.getX());
    ObjectAnimator animY = ObjectAnimator.ofFloat(puzzle, "y", puzzle.getAnchorY(), puzzle.getY());
    AnimatorSet set = new AnimatorSet();
    set.playTogether(animX, animY);
    set.setStartDelay(startDelay);
    set.setDuration(duration).start();
    if (parameters.getRotate() == Rotate.ROTATE_ON)
    {
      // Rotation runs from 0 to the piece's stored angle. It uses the same delay and duration but
      // is a separate animator.
      ValueAnimator anim = ObjectAnimator.ofFloat(puzzle, "degrees", 0, puzzle.getDegrees());
      anim.setStartDelay(startDelay);
      anim.setDuration(duration).start();
    }
  }

  private static void animateAllToRandom(Context context, GameController game, long startDelay)
  {
    List<Puzzle> puzzles = game.getPuzzles();
    Parameters parameters = game.getParameters();
    long time = 200;
    // For example, puzzle size 4 gives 4 * 200 = 800 ms for each piece.
    long duration = parameters.getPuzzleSize() * time;
    Stream.of(puzzles).forEach(AnimateToRandomConsumer.create(context, parameters, startDelay, duration));
  }

  public static void animateBoard(Context context, GameController game, SavedGames savedGames, long startDelay)
  {
    if (savedGames.getSavedGames().contains(ParametersCodec.toKey(game.getParameters())))
      animateAllHome(game, startDelay);
    else
      animateAllToRandom(context, game, startDelay);
  }

  static void animateToRandom(Context context, Parameters parameters, long startDelay, long duration,
                              Puzzle puzzle)
  {
    // Each call draws new random targets, so the pieces land in different spots.
    ObjectAnimator animX = ObjectAnimator.ofFloat(puzzle, "x", puzzle.getAnchorX(), randomX(context, parameters));
    ObjectAnimator animY = ObjectAnimator.ofFloat(puzzle, "y", puzzle.getAnchorY(), randomY(context, parameters));
    AnimatorSet set = new AnimatorSet();
    set.playTogether(animX, animY);
    set.setStartDelay(startDelay);
    set.setDuration(duration).start();
    if (parameters.getRotate() == Rotate.ROTATE_ON)
    {
      ValueAnimator anim = ObjectAnimator.ofFloat(puzzle, "degrees", 0, randomRotation());
      anim.setStartDelay(startDelay);
      anim.setDuration(duration).start();
    }
  }

  private static void animateAllHome(GameController game, long startDelay)
  {
    List<Puzzle> puzzles = game.getPuzzles();
    Parameters parameters = game.getParameters();
    long time = 200;
    long duration = parameters.getPuzzleSize() * time;
    Stream.of(puzzles).forEach(AnimateHomeConsumer.create(startDelay, duration, parameters));
  }

  private static float randomY(Context context, Parameters parameters)
  {
    Random random = new Random();
    DeviceSize deviceSize = DeviceSize.getInstance(context);
    float halfCellSize = parameters.getHalfCellSize();
    float shiftY = parameters.getShiftY();
    // This mirrors randomX: in portrait the y axis is the long one, and values between the shifts,
    // on the board, are drawn again.
    if (parameters.getOrientation() == Orientation.PORTRAIT)
    {
      float randomY;
      // retry until the position lies outside the board
      do
      {
        randomY = halfCellSize + random.nextInt(deviceSize.getHeight() - (int) halfCellSize);
      }
      while (randomY > shiftY && randomY < deviceSize.getHeight() - shiftY);
      return randomY;
    }
    else
    {
      return halfCellSize + random.nextInt(deviceSize.getWidth() - (int) halfCellSize);
    }
  }
}
