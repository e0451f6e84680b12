/*
 * Starts MainActivity with seeded counters and checks the start sequence. The loading fragment
 * comes first, then the puzzle list, whose stored JSON must name every asset picture in order. The
 * seeded counters must show, with an ad view in the banner slot. Two recreations then check that
 * the start sequence survives a restart.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.belrivo.ninjamaskpuzzle.model.ImagePuzzle;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void opensOnTheLoadingScreenThenListsTheAssetPictures() throws Exception {
        // commit writes synchronously, so both counters are stored before the activity first reads
        // them.
        prefs().edit().putInt("amountRating", 12).putInt("amountDiamonds", 34).commit();
        ActivityController<MainActivity> app = start();
        MainActivity activity = app.get();
        // At 500 ms the loading delay has not run out, so the content frame must still hold
        // LoadingFragment.
        run(500);
        assertTrue(screen(activity) instanceof LoadingFragment);

        showList(activity);
        // Falling back to "[]" makes a missing entry fail on the title comparison rather than with
        // a null.
        ImagePuzzle[] listed = new Gson().fromJson(prefs().getString("puzzles", "[]"), ImagePuzzle[].class);
        String[] titles = new String[listed.length];
        for (int i = 0; i < listed.length; i++) {
            titles[i] = listed[i].getTitle();
        }
        // The stored titles must equal the asset folder listing element for element, so the saved
        // list keeps AssetManager's order.
        assertArrayEquals(activity.getAssets().list("puzzles"), titles);
        assertEquals("12", text(activity.getWindow().getDecorView(), R.id.rating_value));
        assertEquals("34", text(activity.getWindow().getDecorView(), R.id.diamon_value));
        // The banner slot must be a ViewGroup whose first child is an AdView.
        assertTrue(((ViewGroup) activity.findViewById(R.id.admob_banner)).getChildAt(0) instanceof AdView);

        // Recreated, the app starts on the loading screen again; recreated once more before its
        // delay ends, it still opens the list.
        app.recreate();
        run(500);
        assertTrue(screen(app.get()) instanceof LoadingFragment);
        app.recreate();
        showList(app.get());
    }
}
