/*
 * Saves and clears a game's pieces in the app's private SharedPreferences under a save key, and
 * reports how many pieces are anchored. Each piece is stored as five entries whose keys join a
 * field prefix, the save key and the piece number, so writePuzzle and removePuzzle must build
 * identical names. savePuzzles and clearSaved also update the SavedGames registry and its percent,
 * then send all edits through one editor committed with apply.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.support.SavedGames;

import java.util.List;

public class PuzzleStorage {

    /**
     * Key names join prefix, save key and number with no separator; for example save key "g1" and
     * number 3 give "pref_key_anchor" followed by "g13".
     */
    static void removePuzzle(SharedPreferences.Editor prefsEditor, String key, int number) {
        prefsEditor.remove("pref_key_coordinates_x" + key + number);
        prefsEditor.remove("pref_key_coordinates_y" + key + number);
        prefsEditor.remove("pref_key_degrees" + key + number);
        prefsEditor.remove("pref_key_anchor" + key + number);
        prefsEditor.remove("connect_number" + key + number);
    }

    /**
     * The number in each key is getSequence, and clearSaved erases only numbers 0 to puzzleSize
     * squared minus 1, so only pieces whose sequence falls in that range are cleared later.
     */
    static void writePuzzle(SharedPreferences.Editor prefsEditor, String key, Puzzle puzzle) {
        prefsEditor.putFloat("pref_key_coordinates_x" + key + puzzle.getSequence(), puzzle.getX());
        prefsEditor.putFloat("pref_key_coordinates_y" + key + puzzle.getSequence(), puzzle.getY());
        prefsEditor.putFloat("pref_key_degrees" + key + puzzle.getSequence(), puzzle.getDegrees());
        prefsEditor.putBoolean("pref_key_anchor" + key + puzzle.getSequence(), puzzle.isAnchor());
        prefsEditor.putInt("connect_number" + key + puzzle.getSequence(), puzzle.getConnectNumber());
    }

    /**
     * Removes the save from SavedGames first, then reads this key's board size through
     * ParametersCodec.parse to know how many piece numbers to erase. apply updates memory at once
     * and writes to disk in the background without reporting failure, so the result is always
     * true.
     */
    public static boolean clearSaved(Context context, String key) {

        SavedGames.getInstance(context).removeSavedGame(context, key);
        SavedGames.getInstance(context).removePercent(key);

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        Parameters parameters = ParametersCodec.parse(context, key);

        IntStream.range(0, parameters.getPuzzleSize() * parameters.getPuzzleSize())
                .forEach(PuzzleRemover.create(prefsEditor, key));

        prefsEditor.apply();

        return true;
    }

    /**
     * Registers the save with its current anchored percent, writes every piece into one editor,
     * and applies it once; the result is always true.
     */
    public static boolean savePuzzles(Context context, String key, List<Puzzle> puzzles) {

        SavedGames.getInstance(context).addSavedGame(context, key);
        SavedGames.getInstance(context).setPercent(key, anchoredPercent(puzzles));

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        Stream.of(puzzles).forEach(PuzzleWriter.create(prefsEditor, key));

        prefsEditor.apply();

        return true;
    }

    static boolean isNotAnchor(Puzzle puzzle) {
        return !puzzle.isAnchor();
    }

    /**
     * Stops at the first unanchored piece; an empty list counts as fully anchored.
     */
    public static boolean allAnchored(List<Puzzle> puzzles) {
        // determining if all fragments are "anchored"
        // the "anchored" field mean that fragment has been placed into exact position on board
        return !Stream.of(puzzles)
                .filter(NotAnchorPredicate.getInstance())
                .findFirst().isPresent();
    }

    /**
     * The long count is divided by the float size and then scaled. Example: 7 anchored out of 16
     * gives 0.4375 times 100, which is 43.75 truncated to 43, and only a fully anchored board
     * reaches 100. An empty list gives 0/0f, which is NaN, and the int cast turns it into 0.
     */
    public static int anchoredPercent(List<Puzzle> puzzles) {
        // determining how much fragments are "anchored"
        // the "anchored" field mean that fragment has been placed into exact position on board
        return (int) (Stream.of(puzzles)
                .filter(AnchoredPredicate.getInstance())
                .count() / (float) puzzles.size() * 100);
    }
}
