/*
 * Tracks the list of saved-game names and a name-to-percent map in a process-wide instance,
 * mirroring both in preferences. On the first getInstance call, the list is read from
 * savedGamesList. The map is then built by streaming the names through SavedGameKeyFunction,
 * SavedGamePercentFunction and HashMapSupplier, so each name's percent comes from its own
 * percentForSavedGamesMap key. The list and the map change independently: adding or removing a
 * game leaves its percent alone. addSavedGame must therefore be paired with setPercent, and
 * removeSavedGame with removePercent, to keep them in step.
 */
package com.belrivo.ninjamaskpuzzle.support;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.logic.PrefsUtils;

import java.util.List;
import java.util.Map;

public class SavedGames {
    private static SavedGames instance;
    Context context;
    private List<String> savedGames;
    private Map<String, String> percentByGame;

    private SavedGames(Context context) {
        this.context = context;
    }

    public static SavedGames getInstance(Context context) {
        if(instance == null){
            instance = new SavedGames(context.getApplicationContext());
            instance.initialize();
        }
        return instance;
    }

    static String toKey(String s) {
        return s;
    }

    private void initialize() {
        load();
    }

    void load() {
        savedGames = PrefsUtils.getStringList(context, "savedGamesList");
        percentByGame = (Map) Stream.of(savedGames)
                .collect(Collectors.toMap(SavedGameKeyFunction.getInstance(),
                        SavedGamePercentFunction.of(this),
                        HashMapSupplier.getInstance()));
    }

    public void addSavedGame(Context context, String savedGame) {
        // The contains check keeps names unique, which in turn keeps the toMap keys unique when
        // load runs again.
        if(!savedGames.contains(savedGame)) {
            savedGames.add(savedGame);
            // Rewrites the whole list on each change, through the context passed in rather than
            // the stored one.
            PrefsUtils.putStringList(context, "savedGamesList", savedGames);
        }
    }

    public void setPercent(String saveName, int percent){
        // E.g. percent 75 becomes "75%" and overwrites any earlier value in both the map and
        // preferences. The name need not be in the saved list.
        String percentStr = percent + "%";
        percentByGame.put(saveName, percentStr);
        PrefsUtils.putValue(context, "percentForSavedGamesMap"+saveName, percentStr);
    }

    /**
     * Returns the live list; changing it directly bypasses the preference write.
     */
    public List<String> getSavedGames() {
        return savedGames;
    }


    public void removeSavedGame(Context context, String saved) {
        if(savedGames.contains(saved)) {
            // Removes the first matching entry, which is the only one since additions are kept
            // unique.
            savedGames.remove(saved);
            PrefsUtils.putStringList(context, "savedGamesList", savedGames);
        }
    }

    public void removePercent(String saved) {
        percentByGame.remove(saved);
        PrefsUtils.remove(context, "percentForSavedGamesMap"+saved);
    }
}
