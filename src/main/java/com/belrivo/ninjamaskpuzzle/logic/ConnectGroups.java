package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.ArrayList;
import java.util.List;

public class ConnectGroups {

    /**
     * Find the group index that contains the provided puzzle.
     *
     * @param connect connection structure
     * @param puzzle  puzzle to find
     * @return index of the group containing the puzzle, or -1 if not found
     */
    public static int indexOfGroup(final Connect connect, final Puzzle puzzle) {
        final List<List<Puzzle>> list = connect.getList();
        // Returns the first matching group, using the puzzle's equals. A puzzle listed in no group
        // gives -1.
        return IntStream.range(0, list.size())
                .filter(GroupContainsPredicate.of(list, puzzle))
                .findFirst()
                .orElse(-1);
    }

    /**
     * Build a {@code Connect} structure from the list of puzzles. This method collects
     * puzzle groups by their pre-existing connect numbers.
     *
     * @param puzzles input puzzles
     * @return constructed {@code Connect}
     */
    public static Connect createConnect(final List<Puzzle> puzzles) {
        final ArrayList<List<Puzzle>> groups = new ArrayList<>();

        // This is the highest connect number, not a count. An empty puzzle list has no maximum, so
        // get() throws.
        final int numberOfGroups = Stream.of(puzzles)
                .max(ConnectNumberComparator.getInstance())
                .get()
                .getConnectNumber();

        // Every puzzle is at -1, meaning none is connected, so the result has no groups.
        if (numberOfGroups == -1) {
            return new Connect(groups);
        }

        // Numbers run from 0 to max, so max+1 lists are made. Example: a max of 3 gives 4 lists.
        // Numbers that no puzzle uses stay as empty lists.
        IntStream.range(0, numberOfGroups + 1)
                .forEach(AddGroupConsumer.of(groups));

        // Only numbers above -1 are grouped. Each one is below max+1 here, so get() stays in
        // range.
        Stream.of(puzzles)
                .filter(ConnectedPredicate.getInstance())
                .forEach(GroupByConnectConsumer.of(groups));

        return new Connect(groups);
    }

    /**
     * Link two puzzles into the same connected group, merging groups if necessary.
     *
     * @param connect  connection structure
     * @param puzzle   first puzzle
     * @param next     second puzzle
     */
    public static void linkPuzzles(final Connect connect, final Puzzle puzzle, final Puzzle next) {
        final List<List<Puzzle>> list = connect.getList();
        final int indexPuzzle = indexOfGroup(connect, puzzle);
        final int indexNext = indexOfGroup(connect, next);

        // Neither piece is grouped yet, so both start a new group at the end of the list.
        if (indexPuzzle == -1 && indexNext == -1) {
            list.add(Stream.of(puzzle, next).toList());
            return;
        }

        if (indexPuzzle != -1 && indexNext == -1) {
            list.get(indexPuzzle).add(next);
            return;
        }

        if (indexPuzzle == -1) {
            list.get(indexNext).add(puzzle);
            return;
        }

        // Equal indices mean both are already in one group, which is left as it is.
        if (indexPuzzle != indexNext) {
            final List<Puzzle> pl = list.get(indexPuzzle);
            final List<Puzzle> nl = list.get(indexNext);

            // The merged group is appended and both old groups removed. Later groups therefore
            // shift down, so indices held from before this call go stale.
            list.add(Stream.concat(Stream.of(pl), Stream.of(nl)).toList());
            list.remove(pl);
            list.remove(nl);
        }
    }

    /**
     * Store on each of the provided puzzles the index of the connect group that contains it.
     *
     * @param connect  connection structure holding the groups
     * @param puzzles  puzzles to update
     */
    public static void assignGroupNumbers(final Connect connect, final List<Puzzle> puzzles) {
        Stream.of(puzzles).forEach(AssignGroupNumberConsumer.of(connect.getList()));
    }

    /**
     * Set the puzzle's connect number to the index of the first group containing it;
     * the puzzle is left unchanged if no group contains it.
     *
     * @param groups groups list
     * @param puzzle puzzle to update
     */
    static void assignGroupNumber(final List<List<Puzzle>> groups, final Puzzle puzzle) {
        // Only the first group containing the puzzle counts. With no match, the old connect number
        // is kept.
        IntStream.range(0, groups.size())
                .filter(GroupMembershipPredicate.of(groups, puzzle))
                .findFirst()
                .executeIfPresent(ConnectNumberSetter.of(puzzle));
    }

    /**
     * Check whether the given puzzle is connected to a group.
     *
     * @param puzzle puzzle to check
     * @return true if puzzle is part of a connected group
     */
    static boolean isConnected(final Puzzle puzzle) {
        // -1 marks an unconnected puzzle. Any number from 0 up is a group index.
        return puzzle.getConnectNumber() > -1;
    }

}
