/*
 * Walks through the customize screen. Each level button must change the preview drawing, and the
 * seek bar and rotate switch set size and rotation. Start passes these choices to the game screen
 * as a serialized Parameters under "par". The test ends by checking that a Start followed at once
 * by recreation leaves the new activity on the loading screen.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.model.Parameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomizeTest {

    @Test
    public void choicesShapeThePreviewAndTheBoardParameters() {
        ActivityController<MainActivity> app = start();
        MainActivity activity = app.get();
        tile(showList(activity), 2).findViewById(R.id.img).performClick();
        View customize = waitFor(activity, CustomizeFragment.class).getView();
        View preview = customize.findViewById(R.id.customizeView);

        // Drawn before any button is pressed, so this is the preview for the level the screen
        // opens with.
        Bitmap medium = draw(preview);
        click(customize, R.id.imageButtonEasy);
        Bitmap easy = draw(preview);
        click(customize, R.id.imageButtonHard);
        Bitmap hard = draw(preview);
        assertFalse(medium.sameAs(easy));
        assertFalse(easy.sameAs(hard));
        assertFalse(hard.sameAs(medium));

        ((SeekBar) customize.findViewById(R.id.seekBar)).setProgress(2);
        // Progress 2 shows 4x4, since size is progress plus 2, the same rule openGame uses.
        assertEquals("4x4", text(customize, R.id.textViewSize));
        // A single click turns rotation on, as the assertion below expects, so the switch starts
        // off.
        click(customize, R.id.buttonRotate);
        click(customize, R.id.buttonStart);

        Parameters parameters = (Parameters) waitFor(activity, GameFragment.class).getArguments().getSerializable("par");
        assertEquals("puzzles/picture1.png", parameters.getPictureNumber());
        assertEquals(Level.HARD, parameters.getLevel());
        assertEquals(4, parameters.getPuzzleSize());
        assertEquals(Rotate.ROTATE_ON, parameters.getRotate());

        // Start, then the activity is recreated within its delay: the old screen opens nothing.
        activity.onBackPressed();
        waitFor(activity, CustomizeFragment.class).getView().findViewById(R.id.buttonStart).performClick();
        // recreate gives a new activity; the old reference is replaced because that instance is
        // destroyed.
        activity = app.recreate().get();
        waitFor(activity, LoadingFragment.class);
    }
}
