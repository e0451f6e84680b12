package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * Reads the x stored under "pref_key_coordinates_x" + gameKey + sequence, and yields 0 when
 * nothing is stored.
 */
final class XCoordinateLoader implements Consumer {

    private final PuzzleSetup setup;

    private XCoordinateLoader(PuzzleSetup setup) {
        this.setup = setup;
    }

    public static Consumer of(PuzzleSetup setup) {
        return new XCoordinateLoader(setup);
    }

    @Override
    public void accept(Object o) {
        ((Puzzle)o).setX (setup.preferences.getFloat("pref_key_coordinates_x"
                        + setup.gameKey + ((Puzzle)o).getSequence(), 0f));
    }
}
