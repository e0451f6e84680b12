/*
 * Holds one game's pieces, board bitmaps, parameters and flags, and turns the view's pick, drag
 * and drop calls into piece logic. idle and pieceHeld are kept as opposites. pickPiece leaves idle
 * when PuzzlePlacer.tryPlace returns false, then dragPiece shifts the pieces, and dropPiece asks
 * PuzzleController.onGesture whether the gesture has ended.
 */
package com.belrivo.ninjamaskpuzzle.game_area;

import android.content.Context;

import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.logic.PuzzleController;
import com.belrivo.ninjamaskpuzzle.logic.PuzzleMover;
import com.belrivo.ninjamaskpuzzle.logic.PuzzlePlacer;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.support.GestureState;

import java.util.List;

public class GameController
{
  private List<Puzzle> puzzles;
  private BoardBitmaps board;
  private boolean pieceHeld = false;
  private GestureState rotation = GestureState.create();
  private boolean idle = true;
  private Context context;
  private Parameters parameters;
  private Connect connect;
  private boolean solved;
  private boolean ghostVisible = false;

  public GameController(Context context, Parameters parameters, List<Puzzle> puzzles, BoardBitmaps board, Connect connect)
  {
    this.context = context;
    this.parameters = parameters;
    this.puzzles = puzzles;
    this.board = board;
    this.connect = connect;
  }

  public void setGhostVisible(boolean visible)
  {
    ghostVisible = visible;
  }

  /**
   * This always returns false, so callers read isPieceHeld for the new state.
   */
  public boolean dropPiece()
  {
    if (!idle)
      idle = PuzzleController.onGesture(context, puzzles, parameters, connect, rotation);
    pieceHeld = !idle;
    return false;
  }

  public boolean pickPiece(float x, float y)
  {
    if (idle)
    {
      // tryPlace's result is stored straight into idle, so false means a piece is now held.
      idle = PuzzlePlacer.tryPlace(puzzles, x, y, parameters, connect);
      pieceHeld = !idle;
      if (!idle)
        if (parameters.getRotate() == Rotate.ROTATE_ON)
          rotation.reset();
    }
    return false;
  }

  public Parameters getParameters()
  {
    return parameters;
  }

  public void setSolved(boolean solved)
  {
    this.solved = solved;
  }

  public boolean dragPiece(float dx, float dy)
  {
    boolean dragged;
    // true means nothing is held and the caller may pan the board. false means the pieces were
    // already moved by dx, dy.
    if (idle)
    {
      dragged = true;
    }
    else
    {
      PuzzleMover.shiftPuzzles(puzzles, dx, dy, connect);
      dragged = false;
    }
    return dragged;
  }

  public List<Puzzle> getPuzzles()
  {
    return puzzles;
  }

  public BoardBitmaps getBoard()
  {
    return board;
  }

  public boolean isPieceHeld()
  {
    return pieceHeld;
  }

  public boolean isGhostVisible()
  {
    return ghostVisible;
  }

  public boolean isSolved()
  {
    return solved;
  }
}
