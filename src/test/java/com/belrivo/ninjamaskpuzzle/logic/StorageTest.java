/*
 * Tests PuzzleStorage and PrefsUtils against Robolectric's shared preferences. Saving a board
 * writes per-piece values under keys built from the parameters key and the sequence. It also
 * registers the game in the saved-games set and list, with a completion percent, and clearing
 * removes all of it. Further checks cover the anchored percentage and PrefsUtils' list and
 * typed-value handling.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.support.SavedGames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<Puzzle> pieces(int count, int anchored) {
        List<Puzzle> puzzles = new ArrayList<>();
        for (int sequence = 0; sequence < count; sequence++) {
            // Piece n sits at (10n, 20n) and is anchored when n < anchored. It belongs to group n
            // % 2 and is turned 90°, so every stored value can be predicted from n.
            Puzzle puzzle = new Puzzle(sequence * 10f, sequence * 20f, sequence < anchored, sequence % 2);
            puzzle.setSequence(sequence);
            puzzle.setDegrees(90);
            puzzles.add(puzzle);
        }
        return puzzles;
    }

    @Test
    public void savePuzzlesStoresEveryPieceAndClearSavedRemovesIt() {
        String key = ParametersCodec.toKey(new Parameters(context, "puzzles/picture3.png", Level.EASY,
                Orientation.PORTRAIT, Rotate.ROTATE_ON, 2, false));
        // Piece values are read from the preferences file named after the package; after
        // clearSaved this whole file must be empty.
        SharedPreferences pieces = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        assertTrue(PuzzleStorage.savePuzzles(context, key, pieces(4, 1)));
        // Each value's key joins a prefix, the parameters key and the sequence with nothing
        // between. Piece 3 therefore reads x 30, y 60, degrees 90 and group 1.
        assertEquals(30f, pieces.getFloat("pref_key_coordinates_x" + key + 3, 0), 0);
        assertEquals(60f, pieces.getFloat("pref_key_coordinates_y" + key + 3, 0), 0);
        assertEquals(90f, pieces.getFloat("pref_key_degrees" + key + 3, 0), 0);
        assertTrue(pieces.getBoolean("pref_key_anchor" + key + 0, false));
        assertEquals(1, pieces.getInt("connect_number" + key + 3, -1));
        assertTrue(SavedGames.getInstance(context).getSavedGames().contains(key));
        // One anchored piece out of four is stored as the text "25%".
        assertEquals("25%", PrefsUtils.getValue(context, "percentForSavedGamesMap" + key, ""));
        assertEquals(List.of(key), PrefsUtils.getStringList(context, "savedGamesList"));

        PuzzleStorage.clearSaved(context, key);
        assertTrue(pieces.getAll().isEmpty());
        assertFalse(SavedGames.getInstance(context).getSavedGames().contains(key));
        assertEquals("", PrefsUtils.getValue(context, "percentForSavedGamesMap" + key, ""));
        assertTrue(PrefsUtils.getStringList(context, "savedGamesList").isEmpty());
    }

    @Test
    public void anchoredPercentTruncatesAndAnEmptyBoardCountsAsDone() {
        // The percent truncates: 7 of 9 is 77.7…, which reads 77.
        assertEquals(77, PuzzleStorage.anchoredPercent(pieces(9, 7)));
        assertEquals(0, PuzzleStorage.anchoredPercent(pieces(9, 0)));
        assertFalse(PuzzleStorage.allAnchored(pieces(9, 8)));
        assertTrue(PuzzleStorage.allAnchored(pieces(9, 9)));
        // An empty board counts as all anchored.
        assertTrue(PuzzleStorage.allAnchored(Collections.emptyList()));
    }

    @Test
    public void prefsKeepStringListsAndTypedValues() {
        PrefsUtils.putStringList(context, "recent", List.of("a", "b", "c"));
        // A second put replaces the whole list rather than adding to it.
        PrefsUtils.putStringList(context, "recent", List.of("d"));
        List<String> recent = PrefsUtils.getStringList(context, "recent");
        assertEquals(List.of("d"), recent);
        List<String> none = PrefsUtils.getStringList(context, "missing");
        assertTrue(none.isEmpty());
        // A missing list comes back empty and mutable, so adding to it must not throw.
        none.add("grows");

        PrefsUtils.putValue(context, "flag", true);
        PrefsUtils.putValue(context, "count", 7);
        PrefsUtils.putValue(context, "name", "x");
        PrefsUtils.putValue(context, "share", 0.5f);
        PrefsUtils.putValue(context, "long", 9L);
        assertEquals(true, PrefsUtils.getValue(context, "flag", false));
        assertEquals(7, PrefsUtils.getValue(context, "count", 0));
        assertEquals("x", PrefsUtils.getValue(context, "name", ""));
        assertEquals(0.5f, PrefsUtils.getValue(context, "share", 0f));
        // An absent key returns the given default.
        assertEquals(3, PrefsUtils.getValue(context, "absent", 3));
        // putValue stores nothing for a Long, and getValue with a Long default returns null rather
        // than that default.
        assertNull(PrefsUtils.getValue(context, "long", 0L));
        assertFalse(PrefsUtils.getPrefs(context).contains("long"));
    }
}
