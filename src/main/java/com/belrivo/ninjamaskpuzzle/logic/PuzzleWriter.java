/*
 * Stream callback that writes one piece's position, degrees, anchor flag and connect number
 * through PuzzleStorage.writePuzzle into an editor shared for one save; savePuzzles applies that
 * editor after every piece is written.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.SharedPreferences;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

final class PuzzleWriter implements Consumer {
    private final SharedPreferences.Editor editor;
    private final String keyName;

    private PuzzleWriter(SharedPreferences.Editor editor, String keyName) {
        this.editor = editor;
        this.keyName = keyName;
    }

    public static Consumer create(SharedPreferences.Editor editor, String keyName) {
        return new PuzzleWriter(editor, keyName);
    }

    @Override
    public void accept(Object object) {
        PuzzleStorage.writePuzzle(editor, keyName, (Puzzle) object);
    }
}
