package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

/**
 * A Java 8-style consumer wrapper that groups {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}
 * instances into the appropriate {@link java.util.List} based on their connection number.
 * <p>
 * Equivalent to the lambda {@code p -> groups.get(p.getConnectNumber()).add(p)}
 * used in connection group construction.
 *
 */
final class GroupByConnectConsumer implements Consumer<Puzzle> {

    /**
     * This is the caller's list, which must already hold a list for every connect number that
     * arrives here.
     */
    private final List<List<Puzzle>> groups;

    private GroupByConnectConsumer(final List<List<Puzzle>> groups) {
        this.groups = groups;
    }

    public static Consumer<Puzzle> of(final List<List<Puzzle>> groups) {
        return new GroupByConnectConsumer(groups);
    }

    @Override
    public void accept(final Puzzle puzzle) {
        // A number at or beyond groups.size() throws. createConnect sizes groups from the highest
        // number first to avoid this.
        groups.get(puzzle.getConnectNumber()).add(puzzle);
    }
}
