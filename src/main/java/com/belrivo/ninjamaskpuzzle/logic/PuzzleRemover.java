/*
 * Stream callback that deletes all stored entries of one piece number for a save key through
 * PuzzleStorage.removePuzzle. clearSaved runs it over numbers 0 to puzzleSize squared minus 1 on
 * one shared editor and applies that editor once afterwards.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.SharedPreferences;

import com.annimon.stream.function.IntConsumer;

final class PuzzleRemover implements IntConsumer {
    private final SharedPreferences.Editor editor;
    private final String keyName;

    private PuzzleRemover(SharedPreferences.Editor editor, String keyName) {
        this.editor = editor;
        this.keyName = keyName;
    }

    public static IntConsumer create(SharedPreferences.Editor editor, String keyName) {
        return new PuzzleRemover(editor, keyName);
    }

    @Override
    public void accept(int number) {
        PuzzleStorage.removePuzzle(editor, keyName, number);
    }
}
