/*
 * Adapts SavedGames.toKey, which returns its string unchanged, to the stream library's Function,
 * so each saved-game name becomes its own map key.
 */
package com.belrivo.ninjamaskpuzzle.support;

import com.annimon.stream.function.Function;

final class SavedGameKeyFunction implements Function {
    private static final SavedGameKeyFunction instance = new SavedGameKeyFunction();

    private SavedGameKeyFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        return SavedGames.toKey((String) o);
    }
}
