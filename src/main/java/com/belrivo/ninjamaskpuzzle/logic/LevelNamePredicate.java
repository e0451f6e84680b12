package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.enums.Level;

/**
 * A Java 8-style predicate wrapper that tests whether a given {@link com.belrivo.ninjamaskpuzzle.enums.Level}
 * matches the level name at index 2 of the split key tokens.
 * <p>
 * Equivalent to the lambda expression:
 * {@code level -> items[2].equals(level.toString())} used in
 * {@link ParametersCodec#parse(android.content.Context, String)}.
 *
 */
final class LevelNamePredicate implements Predicate<Level> {

    /**
     * Holds the whole split key, not only the level token.
     */
    private final String[] items;

    private LevelNamePredicate(final String[] items) {
        this.items = items;
    }

    public static Predicate<Level> of(final String[] items) {
        return new LevelNamePredicate(items);
    }

    @Override
    public boolean test(final Level level) {
        // Matching is exact and case-sensitive on token 2. A key with fewer than three tokens
        // throws.
        return items[2].equals(level.toString());
    }
}
