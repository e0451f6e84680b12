/*
 * Plays one small board to the end by dragging every loose piece onto its anchor point. It then
 * checks that the win dialog awards at least six diamonds and that both awarded amounts are added
 * to the seeded totals. Finally, after closing the dialog and going back, the picture's tile in
 * the list must carry its label.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinTest {

    @Test
    public void theLastSnapShowsTheRewardsAndThePictureCountsAsSolved() {
        prefs().edit().putInt("amountRating", 3).putInt("amountDiamonds", 4).commit();
        MainActivity activity = launch();
        GameFragment game = openGame(activity, 2, R.id.imageButtonHard, 2, false);
        // Iterates over a copy so that any change the drags make to the game's own list cannot
        // disturb the loop. Anchored pieces are left alone.
        for (Puzzle piece : new ArrayList<>(game.gameManager.getPuzzles())) {
            if (!piece.isAnchor()) {
                drag(game, piece, piece.getAnchorX(), piece.getAnchorY());
            }
        }

        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        // Rewards are parsed from the dialog's text views, so those views must hold plain
        // integers.
        int rating = Integer.parseInt(text(win.getWindow().getDecorView(), R.id.dialog_rating));
        int diamonds = Integer.parseInt(text(win.getWindow().getDecorView(), R.id.dialog_diamon));
        assertTrue(diamonds >= 6);
        // The stored totals must grow by exactly the amounts shown, from the seeded 3 rating and 4
        // diamonds.
        assertEquals(3 + rating, prefs().getInt("amountRating", 0));
        assertEquals(4 + diamonds, prefs().getInt("amountDiamonds", 0));

        win.findViewById(R.id.dialog_close).performClick();
        waitFor(activity, CustomizeFragment.class);
        activity.onBackPressed();
        // Tile 2 is the picture played above, opened with index 2.
        assertTrue(labelShown(tile(showList(activity), 2)));
    }
}
