package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * Reads the y stored under "pref_key_coordinates_y" + gameKey + sequence, and yields 0 when
 * nothing is stored.
 */
final class YCoordinateLoader implements Consumer {

    private final PuzzleSetup setup;

    private YCoordinateLoader(PuzzleSetup setup) {
        this.setup = setup;
    }

    public static Consumer of(PuzzleSetup setup) {
        return new YCoordinateLoader(setup);
    }

    @Override
    public void accept(Object o) {
        ((Puzzle)o).setY (setup.preferences.getFloat("pref_key_coordinates_y"
                        + setup.gameKey + ((Puzzle)o).getSequence(), 0f));
    }
}
