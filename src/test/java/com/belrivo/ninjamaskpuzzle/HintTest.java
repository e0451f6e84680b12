/*
 * Checks the hint. With 20 diamonds saved, buying the 13-diamond hint leaves 7, shows the ghost
 * picture and hides the help button. A second game with the remaining 7 shows only a toast and
 * changes nothing.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HintTest {

    private static void buyHint(GameFragment game) {
        click(game.getView(), R.id.btn_help);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13", text(dialog.getWindow().getDecorView(), R.id.dialog_diamon));
        // help_yes accepts the purchase; the run lets the purchase and its view changes take
        // effect.
        dialog.findViewById(R.id.help_yes).performClick();
        run(300);
    }

    @Test
    public void yesSpendsDiamondsForTheGhostPictureOnlyWhenThereAreEnough() {
        prefs().edit().putInt("amountDiamonds", 20).commit();
        MainActivity activity = launch();
        GameFragment game = openGame(activity, 2, R.id.imageButtonMedium, 3, false);
        buyHint(game);
        assertEquals(7, prefs().getInt("amountDiamonds", 0));
        assertTrue(game.gameManager.isGhostVisible());
        assertEquals(View.GONE, game.getView().findViewById(R.id.btn_help).getVisibility());

        activity.onBackPressed();
        // Back, then Start, opens the same picture with the same settings in a new GameFragment,
        // where the hint has not been bought.
        click(waitFor(activity, CustomizeFragment.class).getView(), R.id.buttonStart);
        GameFragment again = waitFor(activity, GameFragment.class);
        until("the board", () -> again.gameManager != null);
        buyHint(again);
        // 7 is below the 13 price, so only a toast appears and the balance stays at 7.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(7, prefs().getInt("amountDiamonds", 0));
        assertFalse(again.gameManager.isGhostVisible());
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.btn_help).getVisibility());
    }
}
