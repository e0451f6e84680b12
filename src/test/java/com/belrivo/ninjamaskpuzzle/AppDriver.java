/*
 * Lets the Robolectric tests reach the app the way a user would. They start MainActivity from a
 * launcher intent, advance the main looper in 50 ms steps, wait for a fragment or a condition, and
 * send taps and drags to the game board. Every wait goes through run, so app timers fire and
 * background threads get real time between steps. drag uses pickPoint and coverAt to find a spot
 * on a piece that no free piece above it hides.
 */
package com.belrivo.ninjamaskpuzzle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.belrivo.ninjamaskpuzzle.game_area.GameArea;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user does: launches it, taps, drags, and lets the clock run. */
final class AppDriver {

    private AppDriver() {
    }

    static SharedPreferences prefs() {
        // The app's own preferences file, opened in mode 0 (private), so tests can seed or read
        // the values the app stores.
        return RuntimeEnvironment.getApplication().getSharedPreferences("combelrivoninjamaskpuzzle", 0);
    }

    static ActivityController<MainActivity> start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.belrivo.ninjamaskpuzzle", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    static MainActivity launch() {
        return start().get();
    }

    /** Runs the main looper for millis of app time, leaving the background threads room. */
    static void run(long millis) {
        // Counts in 50 ms steps, so the time run covers rounds up to a multiple of 50: run(120)
        // idles at 0, 50 and 100, 150 ms in all.
        for (long time = 0; time < millis; time += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Idling only moves the fake clock; the short real sleep lets work on other
                // threads progress before the next step.
                Thread.sleep(3);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void until(String what, BooleanSupplier condition) {
        // At most 400 rounds of 50 ms, 20 seconds of app time, before the test fails naming what
        // it waited for.
        for (int step = 0; step < 400; step++) {
            if (condition.getAsBoolean()) {
                return;
            }
            run(50);
        }
        fail(what + " never came");
    }

    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static <T extends Fragment> T waitFor(MainActivity activity, Class<T> type) {
        // The fragment must be current and must already have its view, because callers go on to
        // search that view.
        until(type.getSimpleName(), () -> type.isInstance(screen(activity)) && screen(activity).getView() != null);
        run(300);
        return type.cast(screen(activity));
    }

    static RecyclerView showList(MainActivity activity) {
        RecyclerView list = waitFor(activity, PuzzleListFragment.class).getView()
                .findViewById(R.id.alth_recycler_view);
        until("the pictures", () -> list.getAdapter().getItemCount() > 2 && list.getChildCount() > 2);
        return list;
    }

    static View tile(RecyclerView list, int position) {
        list.scrollToPosition(position);
        run(100);
        // Scrolling and a run come first so the tile is laid out; a position still off screen
        // gives no holder, and the assertion fails.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("tile " + position, holder);
        return holder.itemView;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        run(400);
    }

    /** From the list: taps the picture at position, chooses the settings, starts the board. */
    static GameFragment openGame(MainActivity activity, int position, int levelButton, int gridSize,
                                 boolean rotate) {
        tile(showList(activity), position).findViewById(R.id.img).performClick();
        View customize = waitFor(activity, CustomizeFragment.class).getView();
        // After the level, the seek bar is set to gridSize - 2, so progress 0 is a 2x2 board and a
        // gridSize of 4 sets progress 2.
        click(customize, levelButton);
        ((SeekBar) customize.findViewById(R.id.seekBar)).setProgress(gridSize - 2);
        ((Switch) customize.findViewById(R.id.buttonRotate)).setChecked(rotate);
        click(customize, R.id.buttonStart);
        GameFragment game = waitFor(activity, GameFragment.class);
        until("the board", () -> game.gameManager != null);
        // A non-null gameManager does not mean setup has ended; this wait grows by 200 ms per grid
        // step, 900 ms in all for a 3x3 board.
        run(gridSize * 200 + 300);
        return game;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The topmost free piece above this one whose hit box holds (x, y), or null. */
    static Puzzle coverAt(List<Puzzle> puzzles, Puzzle piece, float x, float y, float half) {
        Puzzle top = null;
        // Only pieces after this one in the list are checked, since later ones lie on top.
        // Anchored pieces and points on a box edge never cover, and the last match is kept, so the
        // topmost cover is returned.
        for (Puzzle above : puzzles.subList(puzzles.indexOf(piece) + 1, puzzles.size())) {
            if (!above.isAnchor() && Math.abs(x - above.getX()) < half && Math.abs(y - above.getY()) < half) {
                top = above;
            }
        }
        return top;
    }

    /**
     * Finds where a finger picks this piece: inside its hit box and outside those of the free
     * pieces above it; null when they hide all of it.
     */
    static float[] pickPoint(List<Puzzle> puzzles, Puzzle piece, float half) {
        // Scans row by row in 1 px steps, starting 1 px inside the box; with half = 40 that runs
        // from -39 to 38 on each axis, and the first uncovered point wins.
        for (float dy = 1 - half; dy < half - 1; dy++) {
            for (float dx = 1 - half; dx < half - 1; dx++) {
                if (coverAt(puzzles, piece, piece.getX() + dx, piece.getY() + dy, half) == null) {
                    return new float[] {piece.getX() + dx, piece.getY() + dy};
                }
            }
        }
        return null;
    }

    /**
     * Picks the piece with a finger, holds it, moves it so that it lands at (x, y), lets go. Where
     * the scattered pieces hide it all, the top one is first moved a cell aside, as a player would.
     */
    static void drag(GameFragment game, Puzzle piece, float x, float y) {
        GameArea area = game.gameArea;
        float half = game.gameManager.getParameters().getHalfCellSize();
        List<Puzzle> puzzles = game.gameManager.getPuzzles();
        float[] at;
        // pickPoint failed, so the box's first scan point is covered and coverAt there cannot be
        // null. Each round moves that cover one cell sideways with a recursive drag, away from the
        // side edge the piece is nearer to.
        while ((at = pickPoint(puzzles, piece, half)) == null) {
            Puzzle above = coverAt(puzzles, piece, piece.getX() + 1 - half, piece.getY() + 1 - half, half);
            float aside = piece.getX() < area.getWidth() / 2f ? 2 * half : -2 * half;
            drag(game, above, piece.getX() + aside, above.getY());
        }
        touch(area, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Holds the press 300 ms before moving, longer than a tap, then moves and lifts at the
        // same point.
        run(300);
        // The finger keeps its offset from the piece centre, so the centre lands on (x, y): a pick
        // 5 px right of centre with x = 300 lifts at 305.
        touch(area, MotionEvent.ACTION_MOVE, at[0] + x - piece.getX(), at[1] + y - piece.getY());
        touch(area, MotionEvent.ACTION_UP, at[0] + x - piece.getX(), at[1] + y - piece.getY());
        // Gives whatever follows the drop time to run before the caller reads positions.
        run(700);
    }

    static Puzzle piece(GameFragment game, int sequence) {
        for (Puzzle puzzle : game.gameManager.getPuzzles()) {
            if (puzzle.getSequence() == sequence) {
                return puzzle;
            }
        }
        throw new AssertionError("no piece " + sequence);
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean labelShown(View tile) {
        View image = tile.findViewById(R.id.img);
        float side = Math.min(image.getWidth(), image.getHeight()) / 2f;
        // Samples the pixel 3 px from the left edge and 3 px above five sixths of half the image's
        // shorter side. For a 240 px side that is y = 120 - 20 - 3 = 97, and the colour must match
        // exactly.
        return draw(image).getPixel(3, (int) (side - side / 6f) - 3) == android.graphics.Color.rgb(46, 125, 50);
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
