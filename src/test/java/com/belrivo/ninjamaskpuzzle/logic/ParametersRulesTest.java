/*
 * Tests ParametersCodec, which turns puzzle parameters into a slash-separated key and parses a key
 * back, falling back per field on unknown tokens. It also tests PuzzleCount, which derives a
 * board's piece count from level, rotation, grid size and daily mode, fixed for EASY and drawn
 * from a range otherwise.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.model.Parameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParametersRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Parameters parameters(Level level, Rotate rotate, int size, boolean daily) {
        return new Parameters(context, "puzzles/picture1.png", level, Orientation.PORTRAIT, rotate, size, daily);
    }

    @Test
    public void codecRoundTripsAndParsesUnknownTokens() {
        Parameters parameters = parameters(Level.HARD, Rotate.ROTATE_OFF, 4, true);
        String key = ParametersCodec.toKey(parameters);
        // The key joins path, level, orientation, rotation, size and daily flag with slashes. The
        // path's own slash stays inside the key and still parses back as part of the path.
        assertEquals("puzzles/picture1.png/HARD/PORTRAIT/ROTATE_OFF/4/true", key);
        Parameters parsed = ParametersCodec.parse(context, key);
        assertEquals(key, ParametersCodec.toKey(parsed));
        // Cell size is not in the key, so this equality shows that parse derives it again from the
        // parsed values.
        assertEquals(parameters.getCellSize(), parsed.getCellSize(), 0);

        Parameters unknown = ParametersCodec.parse(context, "puzzles/picture1.png/EXPERT/SIDEWAYS/SPIN/3/no");
        // Each field falls back in its own way. An unknown level becomes null, orientation
        // PORTRAIT and rotation ROTATE_ON, and any daily token other than true reads false. The
        // size still parses.
        assertNull(unknown.getLevel());
        assertEquals(Orientation.PORTRAIT, unknown.getOrientation());
        assertEquals(Rotate.ROTATE_ON, unknown.getRotate());
        assertEquals(3, unknown.getPuzzleSize());
        assertEquals(false, unknown.isDailyPuzzle());
        // LANDSCAPE parses when it is spelled out, so the PORTRAIT above is a fallback rather than
        // a constant.
        assertEquals(Orientation.LANDSCAPE,
                ParametersCodec.parse(context, "a/b/EASY/LANDSCAPE/ROTATE_OFF/2/false").getOrientation());
    }

    @Test
    public void fixedCountGrowsWithLevelRotationAndDailyMode() {
        // For grid size 4, EASY gives 16 (4 × 4) and MEDIUM 24. HARD with rotation gives 72, and
        // daily mode triples that to 216.
        assertEquals(16, PuzzleCount.fixedPuzzleCount(parameters(Level.EASY, Rotate.ROTATE_OFF, 4, false)));
        assertEquals(24, PuzzleCount.fixedPuzzleCount(parameters(Level.MEDIUM, Rotate.ROTATE_OFF, 4, false)));
        assertEquals(72, PuzzleCount.fixedPuzzleCount(parameters(Level.HARD, Rotate.ROTATE_ON, 4, false)));
        assertEquals(216, PuzzleCount.fixedPuzzleCount(parameters(Level.HARD, Rotate.ROTATE_ON, 4, true)));
    }

    @Test
    public void randomCountStaysInItsRange() {
        // EASY is not random: it always gives 16 pieces, and the half count is 8.
        assertEquals(16, PuzzleCount.puzzleCount(parameters(Level.EASY, Rotate.ROTATE_OFF, 4, false)));
        assertEquals(8, PuzzleCount.halfPuzzleCount(parameters(Level.EASY, Rotate.ROTATE_OFF, 4, false)));
        for (int draw = 0; draw < 200; draw++) {
            int medium = PuzzleCount.puzzleCount(parameters(Level.MEDIUM, Rotate.ROTATE_OFF, 4, false));
            // MEDIUM draws must stay within 24 to 39 inclusive. Two hundred draws make an
            // out-of-range value likely to show up.
            assertTrue(medium + " in 24..39", medium >= 24 && medium <= 39);
            int rotatedDaily = PuzzleCount.puzzleCount(parameters(Level.HARD, Rotate.ROTATE_ON, 4, true));
            // Rotated daily HARD must be 9 times a value in that same range, so from 216 to 351.
            assertTrue(rotatedDaily % 9 == 0 && rotatedDaily >= 24 * 9 && rotatedDaily <= 39 * 9);
        }
    }
}
