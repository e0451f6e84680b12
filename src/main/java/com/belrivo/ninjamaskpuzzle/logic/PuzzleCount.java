/*
 * Derives a count from the board size, level, rotation setting and daily flag held in Parameters.
 * fixedPuzzleCount always gives the same value for the same settings, while puzzleCount and
 * halfPuzzleCount draw a random one. Both paths start from puzzleSize squared and apply the same
 * triple for rotation and triple for a daily puzzle.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.model.Parameters;

import java.util.Random;

public class PuzzleCount {

    /**
     * Draws its own random count before halving, so it is not half of a separate puzzleCount
     * result; integer division drops the remainder, for example 39 becomes 19.
     */
    public static int halfPuzzleCount(Parameters parameters) {
        return randomPuzzleCount(parameters) / 2;
    }

    public static int puzzleCount(Parameters parameters) {
        return randomPuzzleCount(parameters);
    }

    /**
     * Example: size 4 on MEDIUM with rotation on gives 16, plus 8 is 24, times 3 is 72; a daily
     * puzzle would make it 216.
     */
    public static int fixedPuzzleCount(Parameters parameters) {
        Level level = parameters.getLevel();
        Rotate rotate = parameters.getRotate();
        int puzzleSize = parameters.getPuzzleSize();
        boolean dailyPuzzle = parameters.isDailyPuzzle();

        int fixedCount = puzzleSize * puzzleSize;

        // Integer division: a size 3 board gives 9 + 4 = 13, not 13.5.
        if (level != Level.EASY)
            fixedCount += fixedCount / 2;

        if (rotate == Rotate.ROTATE_ON)
            fixedCount *= 3;

        if (dailyPuzzle)
            fixedCount *= 3;

        return fixedCount;
    }

    /**
     * On EASY the base is exactly puzzleSize squared before the multipliers; other levels replace
     * it with a random value.
     */
    private static int randomPuzzleCount(Parameters parameters) {
        Level level = parameters.getLevel();
        Rotate rotate = parameters.getRotate();
        int puzzleSize = parameters.getPuzzleSize();
        boolean dailyPuzzle = parameters.isDailyPuzzle();

        int randomizedCount = puzzleSize * puzzleSize;

        if (level != Level.EASY) {
            int doubleCount = randomizedCount * 2;
            int halfCount = randomizedCount / 2;
            // The nextInt bound simplifies to 2 * (n / 2), so the value falls in [2n - n/2, 2n +
            // n/2). For n = 16 the range is 24 to 39. nextInt needs a positive bound, so
            // puzzleSize must be at least 2 outside EASY.
            randomizedCount = doubleCount - halfCount
                    + new Random().nextInt(doubleCount + halfCount - (doubleCount - halfCount));
        }

        if (rotate == Rotate.ROTATE_ON)
            randomizedCount *= 3;

        if (dailyPuzzle)
            randomizedCount *= 3;

        return randomizedCount;
    }
}
