/*
 * Reads the string stored under keyName followed directly by the piece number from the given
 * SharedPreferences, falling back to an empty default when the key is absent. No separator is
 * added, so keyName "k" with number 12 reads key "k12".
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.content.SharedPreferences;

import com.annimon.stream.function.IntFunction;

final class PrefStringFunction implements IntFunction {

    private final SharedPreferences preferences;
    private final String keyName;

    private PrefStringFunction(SharedPreferences preferences, String keyName) {
        this.preferences = preferences;
        this.keyName = keyName;
    }

    public static IntFunction create(SharedPreferences preferences, String keyName) {
        return new PrefStringFunction(preferences, keyName);
    }

    @Override
    public Object apply(int puzzleNumber) {
        return preferences.getString(keyName + puzzleNumber, "");
    }
}
