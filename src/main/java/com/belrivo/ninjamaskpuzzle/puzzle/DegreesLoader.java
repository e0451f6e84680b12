package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * Reads the angle stored under "pref_key_degrees" + gameKey + sequence, and yields 0 when
 * nothing is stored.
 */
final class DegreesLoader implements Consumer {

    private final PuzzleSetup setup;

    private DegreesLoader(PuzzleSetup setup) {
        this.setup = setup;
    }

    public static Consumer of(PuzzleSetup setup) {
        return new DegreesLoader(setup);
    }

    @Override
    public void accept(Object o) {
        ((Puzzle) o).setDegrees (setup.preferences.getFloat("pref_key_degrees"
                            + setup.gameKey + ((Puzzle)o).getSequence(), 0f));
    }
}
