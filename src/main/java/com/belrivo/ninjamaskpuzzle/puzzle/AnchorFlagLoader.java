package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * Reads the flag stored under "pref_key_anchor" + gameKey + sequence, and yields false when
 * nothing is stored.
 */
final class AnchorFlagLoader implements Consumer {
    private final PuzzleSetup setup;

    private AnchorFlagLoader(PuzzleSetup setup) {
        this.setup = setup;
    }

    public static Consumer of(PuzzleSetup setup) {
        return new AnchorFlagLoader(setup);
    }

    @Override
    public void accept(Object o) {
        ((Puzzle)o).setAnchor (setup.preferences.getBoolean(
                "pref_key_anchor" + setup.gameKey + ((Puzzle)o).getSequence(), false));
    }
}
