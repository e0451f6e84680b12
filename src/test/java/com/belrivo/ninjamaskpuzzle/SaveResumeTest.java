package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrivo.ninjamaskpuzzle.logic.ParametersCodec;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.support.SavedGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveResumeTest {

    @Test
    public void anUnfinishedBoardIsSavedAndComesBackAsItWasLeft() {
        MainActivity activity = launch();
        GameFragment game = openGame(activity, 2, R.id.imageButtonMedium, 3, false);
        Parameters parameters = game.gameManager.getParameters();
        Puzzle centre = piece(game, 4);
        drag(game, centre, centre.getAnchorX(), centre.getAnchorY());
        Puzzle moved = piece(game, 0);
        drag(game, moved, piece(game, 5).getAnchorX(), piece(game, 5).getAnchorY());
        float[][] left = new float[9][];
        for (Puzzle piece : game.gameManager.getPuzzles()) {
            left[piece.getSequence()] = new float[] {piece.getX(), piece.getY(), piece.isAnchor() ? 1 : 0};
        }

        activity.onBackPressed();
        waitFor(activity, CustomizeFragment.class);
        String key = ParametersCodec.toKey(parameters);
        assertTrue(SavedGames.getInstance(activity).getSavedGames().contains(key));
        assertEquals("11%", prefs().getString("percentForSavedGamesMap" + key, ""));

        click(screen(activity).getView(), R.id.buttonStart);
        GameFragment again = waitFor(activity, GameFragment.class);
        until("the board", () -> again.gameManager != null);
        run(1000);
        for (Puzzle piece : again.gameManager.getPuzzles()) {
            float[] was = left[piece.getSequence()];
            assertEquals(was[0], piece.getX(), 0.01);
            assertEquals(was[1], piece.getY(), 0.01);
            assertEquals(was[2] == 1, piece.isAnchor());
        }
    }
}
