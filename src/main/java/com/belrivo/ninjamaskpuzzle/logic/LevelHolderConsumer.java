package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.enums.Level;

/**
 * A Java 8-style consumer wrapper that assigns a {@link com.belrivo.ninjamaskpuzzle.enums.Level}
 * value to the first element of a single-element {@link com.belrivo.ninjamaskpuzzle.enums.Level} array.
 * <p>
 * Equivalent to the lambda expression:
 * {@code level -> arr[0] = level} used in {@link ParametersCodec#parse(android.content.Context, String)}.
 *
 */
final class LevelHolderConsumer implements Consumer<Level> {

    /**
     * A one-element array, so a value set inside the stream can be read by the caller afterwards.
     */
    private final Level[] levelHolder;

    private LevelHolderConsumer(final Level[] levelHolder) {
        this.levelHolder = levelHolder;
    }

    public static Consumer<Level> of(final Level[] levelHolder) {
        return new LevelHolderConsumer(levelHolder);
    }

    @Override
    public void accept(final Level level) {
        // Only the first matching level reaches here, because of findFirst.
        levelHolder[0] = level;
    }
}
