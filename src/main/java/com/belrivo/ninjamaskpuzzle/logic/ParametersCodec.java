package com.belrivo.ninjamaskpuzzle.logic;

import android.content.Context;

import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.model.Parameters;

import java.util.EnumSet;

/**
 * Utility for parsing and composing game {@link com.belrivo.ninjamaskpuzzle.model.Parameters}
 * to and from a compact string key representation.
 *
 * <p>The key holds the game configuration (picture, level, orientation, rotation,
 * puzzle size, and daily flag) as "/" separated tokens.</p>
 *
 */
public class ParametersCodec {

    /**
     * Parse a key into a {@link Parameters} instance.
     *
     * Expected key format: picture (two tokens)/level/orientation/rotate/puzzleSize/daily
     *
     * @param context context passed to the created Parameters
     * @param prefKey the compact key representing parameter values
     * @return a new {@link Parameters} instance filled from the provided key
     */
    public static Parameters parse(final Context context, final String prefKey) {
        // The key needs at least seven tokens; a shorter one throws ArrayIndexOutOfBoundsException
        // below.
        final String[] items = prefKey.split("/");
        // The picture number itself contains a "/" and so fills tokens 0 and 1, which are rejoined
        // here. This keeps parse consistent with toKey.
        final String pictureNumber = items[0] + "/" + items[1];
        final Level[] levelHolder = new Level[1];

        // If no level's toString matches token 2, levelHolder[0] stays null and Parameters
        // receives null.
        Stream.of(EnumSet.allOf(Level.class))
                .filter(LevelNamePredicate.of(items))
                .findFirst()
                .ifPresent(LevelHolderConsumer.of(levelHolder));

        // Anything other than the exact LANDSCAPE text, including an unknown value, becomes
        // PORTRAIT.
        final Orientation orientation =
                items[3].equals(Orientation.LANDSCAPE.toString())
                        ? Orientation.LANDSCAPE
                        : Orientation.PORTRAIT;

        // Anything other than the exact ROTATE_OFF text becomes ROTATE_ON.
        final Rotate rotate =
                items[4].equals(Rotate.ROTATE_OFF.toString())
                        ? Rotate.ROTATE_OFF
                        : Rotate.ROTATE_ON;

        // parseInt throws on a non-numeric size. parseBoolean gives true only for "true", ignoring
        // case, and false otherwise.
        return new Parameters(context,
                pictureNumber,
                levelHolder[0],
                orientation,
                rotate,
                Integer.parseInt(items[5]),
                Boolean.parseBoolean(items[6]));
    }


    /**
     * Serialize a {@link Parameters} instance to a compact key.
     *
     * @param parameters parameters to encode
     * @return a compact string key
     */
    public static String toKey(final Parameters parameters) {
        // Enums are written with toString, which parse compares against, so changing either side
        // breaks round-tripping.
        return parameters.getPictureNumber()
                + "/" + parameters.getLevel()
                + "/" + parameters.getOrientation()
                + "/" + parameters.getRotate()
                + "/" + parameters.getPuzzleSize()
                + "/" + parameters.isDailyPuzzle();
    }
}
