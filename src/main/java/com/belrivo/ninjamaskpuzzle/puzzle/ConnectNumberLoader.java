package com.belrivo.ninjamaskpuzzle.puzzle;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

/**
 * Reads the value stored under "connect_number" + gameKey + sequence, and yields -1 when nothing
 * is stored.
 */
final class ConnectNumberLoader implements Consumer {
    private final PuzzleSetup setup;

    private ConnectNumberLoader(PuzzleSetup setup) {
        this.setup = setup;
    }

    public static Consumer of(PuzzleSetup setup) {
        return new ConnectNumberLoader(setup);
    }

    @Override
    public void accept(Object o) {
        ((Puzzle)o).setConnectNumber (setup.preferences.getInt("connect_number"
                        + setup.gameKey + ((Puzzle)o).getSequence(), -1));
    }
}
