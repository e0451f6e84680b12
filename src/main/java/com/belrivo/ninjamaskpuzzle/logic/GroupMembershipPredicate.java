package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.IntPredicate;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

/**
 * A Java 8-style predicate wrapper around {@link List#contains(Object)} that determines
 * whether a specific {@link com.belrivo.ninjamaskpuzzle.model.Puzzle} is a member of a group
 * at a given index.
 * <p>
 * Equivalent to the lambda {@code i -> groups.get(i).contains(puzzle)}
 * used in {@link ConnectGroups#assignGroupNumber(List, Puzzle)}.
 *
 */
final class GroupMembershipPredicate implements IntPredicate {

    /**
     * Groups are read live, so changes to the list between tests are visible.
     */
    private final List<List<Puzzle>> groups;
    private final Puzzle puzzle;

    private GroupMembershipPredicate(final List<List<Puzzle>> groups, final Puzzle puzzle) {
        this.groups = groups;
        this.puzzle = puzzle;
    }

    public static IntPredicate of(final List<List<Puzzle>> groups, final Puzzle puzzle) {
        return new GroupMembershipPredicate(groups, puzzle);
    }

    @Override
    public boolean test(final int index) {
        // contains uses the puzzle's equals. The index must lie within groups.
        return groups.get(index).contains(puzzle);
    }
}
