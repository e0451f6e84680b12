/*
 * Checks saving and resuming. A 3x3 game left with back is stored, with its percentage, under the
 * key ParametersCodec builds, and Start brings every piece back to its place and anchor state. The
 * test then leaves a game before its board exists and destroys the activity while pieces are being
 * made. Uncaught exceptions are collected to show that neither case crashes.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrivo.ninjamaskpuzzle.logic.ParametersCodec;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.support.SavedGames;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveResumeTest {

    @Test
    public void anUnfinishedBoardIsSavedAndComesBackAsItWasLeft() throws Exception {
        ActivityController<MainActivity> app = start();
        MainActivity activity = app.get();
        GameFragment game = openGame(activity, 2, R.id.imageButtonMedium, 3, false);
        Parameters parameters = game.gameManager.getParameters();
        Puzzle centre = piece(game, 4);
        drag(game, centre, centre.getAnchorX(), centre.getAnchorY());
        Puzzle moved = piece(game, 0);
        // Piece 0 is dropped on piece 5's anchor, a cell that is not its own.
        drag(game, moved, piece(game, 5).getAnchorX(), piece(game, 5).getAnchorY());
        // Indexed by sequence; each entry holds x, y, and 1 for anchored or 0 otherwise.
        float[][] left = new float[9][];
        for (Puzzle piece : game.gameManager.getPuzzles()) {
            left[piece.getSequence()] = new float[] {piece.getX(), piece.getY(), piece.isAnchor() ? 1 : 0};
        }

        activity.onBackPressed();
        waitFor(activity, CustomizeFragment.class);
        String key = ParametersCodec.toKey(parameters);
        assertTrue(SavedGames.getInstance(activity).getSavedGames().contains(key));
        // 11% fits one of nine pieces in its place: 1/9 is about 11.1%.
        assertEquals("11%", prefs().getString("percentForSavedGamesMap" + key, ""));

        click(screen(activity).getView(), R.id.buttonStart);
        GameFragment again = waitFor(activity, GameFragment.class);
        until("the board", () -> again.gameManager != null);
        // The extra second lets the saved board be applied before it is compared.
        run(1000);
        for (Puzzle piece : again.gameManager.getPuzzles()) {
            float[] was = left[piece.getSequence()];
            assertEquals(was[0], piece.getX(), 0.01);
            assertEquals(was[1], piece.getY(), 0.01);
            assertEquals(was[2] == 1, piece.isAnchor());
        }

        // Left before its board is built, a game saves nothing and loads nothing afterwards.
        List<Throwable> crashes = new ArrayList<>();
        // Collects exceptions from any thread, so the checks below can see crashes on background
        // threads.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        activity.onBackPressed();
        waitFor(activity, CustomizeFragment.class).getView().findViewById(R.id.buttonStart).performClick();
        until("the board's screen", () -> screen(activity) instanceof GameFragment);
        GameFragment early = (GameFragment) screen(activity);
        activity.onBackPressed();
        // Waits long enough for any late board work to run.
        run(1500);
        assertTrue(screen(activity) instanceof CustomizeFragment);
        assertNull(early.gameManager);
        assertTrue(crashes.isEmpty());
        // The earlier save must still be there, so the early exit neither removed it nor replaced
        // it.
        assertTrue(SavedGames.getInstance(activity).getSavedGames().contains(key));

        // Closed while its pieces are being made, a game sets up no board afterwards.
        click(screen(activity).getView(), R.id.buttonStart);
        waitFor(activity, GameFragment.class);
        // One second of app time lets piece making start before the activity is paused, stopped
        // and destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        app.pause().stop().destroy();
        // A real sleep lets background work finish; run then delivers anything it posted to the
        // main looper.
        Thread.sleep(500);
        run(500);
        assertTrue(crashes.isEmpty());
    }
}
