/*
 * Maps a saved-game name to its stored percent string by reading the preference keyed
 * percentForSavedGamesMap plus that name, with "0%" as the default. Each instance reads through
 * its owning SavedGames' context, so one is built per owner.
 */
package com.belrivo.ninjamaskpuzzle.support;

import com.annimon.stream.function.Function;
import com.belrivo.ninjamaskpuzzle.logic.PrefsUtils;

final class SavedGamePercentFunction implements Function{
    private final SavedGames owner;

    private SavedGamePercentFunction(SavedGames owner) {
        this.owner = owner;
    }

    public static Function of(SavedGames context) {
        return new SavedGamePercentFunction(context);
    }

    @Override
    public Object apply(Object o) {
        return PrefsUtils.getValue(
                owner.context,
                "percentForSavedGamesMap"+o,
                "0%"
        );
    }
}
