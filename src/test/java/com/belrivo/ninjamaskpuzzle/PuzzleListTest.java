/*
 * Checks the picture list with 30 stored as amountRating: nine items, ads at positions 0 and 7,
 * picture tiles 2 to 6 open, a label on tile 3 but not on tile 2, and tile 8 locked and showing
 * 50. It also checks that a recycled holder bound to a locked tile opens nothing, and that tiles 2
 * and 1 open customize and the photo menu.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belrivo.ninjamaskpuzzle.adapter.PuzzleAdapter;
import com.belrivo.ninjamaskpuzzle.ads.InterstitialAds;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleListTest {

    @Test
    public void showsPhotoTileAdsOpenLockedAndSolvedPicturesAndOpensThem() {
        // Asked for before any interstitial was set up, an ad is neither shown nor loaded.
        InterstitialAds.showIfReady(RuntimeEnvironment.getApplication());
        // picture2 gets a stored rating of 5 here; picture1, behind tile 2, gets none.
        prefs().edit().putInt("amountRating", 30).putInt("rating_puzzles/picture2.png", 5).commit();
        MainActivity activity = launch();
        RecyclerView list = showList(activity);

        assertEquals(9, list.getAdapter().getItemCount());
        for (int ad : new int[] {0, 7}) {
            assertTrue(((ViewGroup) tile(list, ad)).getChildAt(0) instanceof NativeExpressAdView);
        }
        for (int open = 2; open <= 6; open++) {
            assertEquals(View.GONE, tile(list, open).findViewById(R.id.layout_lock).getVisibility());
        }
        assertFalse(labelShown(tile(list, 2)));
        assertTrue(labelShown(tile(list, 3)));
        View locked = tile(list, 8);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.layout_lock).getVisibility());
        assertEquals("50", text(locked, R.id.text_lock));

        // A holder that showed an open picture, then recycled for a locked one, opens nothing.
        PuzzleAdapter adapter = (PuzzleAdapter) list.getAdapter();
        // The holder is built by hand outside the list's layout, bound first to open tile 2 and
        // then to locked tile 8; clicking it must leave the list showing.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 2);
        adapter.bindViewHolder(recycled, 8);
        recycled.itemView.findViewById(R.id.img).performClick();
        run(400);
        assertTrue(screen(activity) instanceof PuzzleListFragment);

        tile(list, 2).findViewById(R.id.img).performClick();
        CustomizeFragment customize = waitFor(activity, CustomizeFragment.class);
        // Tile 2 hands its asset path to customize under "path".
        assertEquals("puzzles/picture1.png", customize.getArguments().getString("path"));
        activity.onBackPressed();
        // Tile 1 is the photo tile and opens the photo menu.
        tile(showList(activity), 1).findViewById(R.id.img).performClick();
        waitFor(activity, PhotoMenuFragment.class);
    }
}
