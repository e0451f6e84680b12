/*
 * Drives a full app start without asserting anything, so it cannot fail on what it finds, only on
 * an exception. It steps the main looper for about ten simulated seconds and renders the window to
 * a PNG. It then prints the fragment in the content frame, the state of each visible tile and the
 * pictures stored in the preferences list.
 */
package com.belrivo.ninjamaskpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrivo.ninjamaskpuzzle.adapter.PuzzleAdapter;
import com.belrivo.ninjamaskpuzzle.model.ImagePuzzle;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity as the launcher does, runs the main looper through the loading
 * screen to the puzzle list, writes the window to target/start.png and prints what shows. Run it
 * with the README's start command; the test runs leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppDriver.launch();
        // The loading screen stays about three seconds; then the list loads off the main thread
        // and Picasso decodes the pictures on its own threads.
        for (int step = 0; step < 100; step++) {
            // Each of the 100 steps moves the looper clock on by 100 ms, 10 s in all. Each step
            // then sleeps 20 ms of real time so the background threads can post their results
            // before the next step runs them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        Bitmap picture = AppDriver.draw(activity.getWindow().getDecorView());
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The content frame may hold no fragment at all, which prints "none" instead of failing.
        System.out.println("Screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen instanceof PuzzleListFragment) {
            // Only children the RecyclerView has laid out are visited, so tiles scrolled off
            // screen are not printed.
            RecyclerView list = screen.getView().findViewById(R.id.alth_recycler_view);
            for (int child = 0; child < list.getChildCount(); child++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(child));
                if (holder instanceof PuzzleAdapter.PuzzleViewHolder) {
                    PuzzleAdapter.PuzzleViewHolder tile = (PuzzleAdapter.PuzzleViewHolder) holder;
                    // Position 1 is always reported as the photo tile. Any other tile is locked
                    // when its lockText is visible, and that text is printed as the rating it
                    // needs.
                    String state = holder.getAdapterPosition() == 1 ? "photo tile"
                            : tile.lockText.getVisibility() == View.VISIBLE
                            ? "locked, needs rating " + tile.lockText.getText() : "open";
                    System.out.println("  tile " + holder.getAdapterPosition() + ": " + state);
                }
            }
            // The list is JSON stored under the key named by R.string.folder. A missing entry
            // falls back to "[]", so the loop then prints nothing.
            ImagePuzzle[] puzzles = new Gson().fromJson(
                    activity.getPreferences().getString(activity.getString(R.string.folder), "[]"), ImagePuzzle[].class);
            for (ImagePuzzle puzzle : puzzles) {
                System.out.println("  in the assets: " + puzzle.getPath());
            }
        }
        System.out.println("Window written to " + out.getAbsolutePath());
    }
}
