/*
 * Plays real games through AppDriver. On a 3x3 board it checks where each anchor lies and that a
 * piece dropped near its anchor snaps onto it. It also checks that two neighbours set down side by
 * side join one group and then move together. On a 2x2 board with rotation on, a quick tap turns a
 * piece by 90 degrees and a held drag does not.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrivo.ninjamaskpuzzle.logic.ConnectGroups;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    @Test
    public void piecesSnapOntoTheGridAndNeighboursJoinIntoAGroup() throws Exception {
        prefs().edit().putBoolean("ads_flag", true).commit();
        MainActivity activity = launch();
        GameFragment game = openGame(activity, 2, R.id.imageButtonMedium, 3, false);
        // With ads_flag stored as true, the test expects the ad view to be invisible.
        assertEquals(View.INVISIBLE, game.getView().findViewById(R.id.adView).getVisibility());
        List<Puzzle> puzzles = game.gameManager.getPuzzles();
        Parameters parameters = game.gameManager.getParameters();
        float cell = parameters.getCellSize();
        float half = parameters.getHalfCellSize();

        assertEquals(9, puzzles.size());
        for (Puzzle puzzle : puzzles) {
            // Sequence s sits in column s % 3 and row s / 3; s = 5 gives the anchor (shiftX + half
            // + 2 cell, shiftY + half + cell).
            assertEquals(parameters.getShiftX() + half + puzzle.getSequence() % 3 * cell, puzzle.getAnchorX(), 0.01);
            assertEquals(parameters.getShiftY() + half + puzzle.getSequence() / 3 * cell, puzzle.getAnchorY(), 0.01);
        }

        Puzzle corner = piece(game, 8);
        // Dropped half/2 off its anchor on each axis, the piece must end exactly on the anchor.
        drag(game, corner, corner.getAnchorX() + half / 2, corner.getAnchorY() - half / 2);
        assertTrue(corner.isAnchor());
        assertEquals(corner.getAnchorX(), corner.getX(), 0.01);
        assertEquals(corner.getAnchorY(), corner.getY(), 0.01);

        // Piece 1 is the right-hand neighbour of piece 0; both are set down on the middle row.
        Puzzle left = piece(game, 0);
        Puzzle right = piece(game, 1);
        float middleX = parameters.getShiftX() + half + cell;
        float middleY = parameters.getShiftY() + half + cell;
        drag(game, left, middleX, middleY);
        // Set down 0.8 cell to the right of its neighbour and 10 px lower, the right piece must
        // end exactly one cell right of it on the same row.
        drag(game, right, middleX + cell * 0.8f, middleY + 10);
        assertEquals(middleX + cell, right.getX(), 0.01);
        assertEquals(middleY, right.getY(), 0.01);
        // connect is private, so reflection reads the game's group state.
        Field connectField = game.gameManager.getClass().getDeclaredField("connect");
        connectField.setAccessible(true);
        Connect connect = (Connect) connectField.get(game.gameManager);
        // -1 means the piece is in no group.
        assertNotEquals(-1, ConnectGroups.indexOfGroup(connect, left));
        assertEquals(ConnectGroups.indexOfGroup(connect, left), ConnectGroups.indexOfGroup(connect, right));

        drag(game, right, right.getX() - 20, right.getY() + 30);
        // Dragging the right piece 20 px left and 30 px down moves the left one by the same
        // amount, and the group is not put back on the grid.
        assertEquals(middleX - 20, left.getX(), 0.01);
        assertEquals(middleY + 30, left.getY(), 0.01);
    }

    @Test
    public void withRotationOnATapTurnsThePieceAQuarterAndAHeldDragDoesNot() {
        MainActivity activity = launch();
        GameFragment game = openGame(activity, 2, R.id.imageButtonEasy, 2, true);
        List<Puzzle> puzzles = game.gameManager.getPuzzles();
        // The last piece in the list lies on top, so a touch at its centre reaches it.
        Puzzle piece = puzzles.get(puzzles.size() - 1);
        float before = piece.getDegrees();

        touch(game.gameArea, android.view.MotionEvent.ACTION_DOWN, piece.getX(), piece.getY());
        touch(game.gameArea, android.view.MotionEvent.ACTION_UP, piece.getX(), piece.getY());
        run(500);
        // A down followed at once by an up counts as a tap: 270 turns to 0, and 90 to 180.
        assertEquals((before + 90) % 360, piece.getDegrees(), 0.01);

        float turned = piece.getDegrees();
        drag(game, piece, piece.getX() + 15, piece.getY());
        assertEquals(turned, piece.getDegrees(), 0.01);
    }
}
