/*
 * Checks the back key. From the customize screen it returns to the list, and on the list it opens
 * a quit dialog. The dialog's negative button sends a market view intent and keeps the activity
 * open; its positive button finishes the activity.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackQuitTest {

    private static AlertDialog quitDialog(MainActivity activity) {
        activity.onBackPressed();
        run(400);
        // Takes the latest dialog Robolectric recorded and requires it to be showing, so each
        // press of back must open a new one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backGoesBackThenTheListAsksToQuitOrRate() {
        MainActivity activity = launch();
        tile(showList(activity), 2).findViewById(R.id.img).performClick();
        waitFor(activity, CustomizeFragment.class);
        activity.onBackPressed();
        showList(activity);

        quitDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.belrivo.ninjamaskpuzzle", rate.getDataString());
        // Rating leaves the app running, so back can open the dialog again below.
        assertFalse(activity.isFinishing());

        quitDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertTrue(activity.isFinishing());
    }
}
