package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.IntConsumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * A Java 8-style consumer wrapper that adds a new empty {@link java.util.List} of
 * {@link com.belrivo.ninjamaskpuzzle.model.Puzzle} objects into a connection group collection.
 * <p>
 * Equivalent to the lambda {@code i -> groups.add(new ArrayList<>())} used
 * during group initialization.
 *
 */
final class AddGroupConsumer implements IntConsumer {

    /**
     * This is the caller's list, filled in place.
     */
    private final List<List<Puzzle>> groups;

    private AddGroupConsumer(final List<List<Puzzle>> groups) {
        this.groups = groups;
    }

    public static IntConsumer of(final List<List<Puzzle>> groups) {
        return new AddGroupConsumer(groups);
    }

    @Override
    public void accept(final int index) {
        // The index is ignored; each call appends one empty group. The number of calls therefore
        // sets the group count.
        groups.add(new ArrayList<>());
    }
}
