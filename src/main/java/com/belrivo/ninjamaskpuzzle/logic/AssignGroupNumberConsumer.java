/*
 * Adapts ConnectGroups.assignGroupNumber to the stream library's Consumer, so a forEach over
 * puzzles can set each one's connect number against one fixed group list. Instances are made only
 * through of, and every accept reads that same list.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

/**
 * A Java 8-style consumer wrapper that sets each {@link com.belrivo.ninjamaskpuzzle.model.Puzzle}'s
 * connect number from the groups via {@link ConnectGroups#assignGroupNumber(List, Puzzle)}.
 * <p>
 * Equivalent to the lambda expression {@code p -> ConnectGroups.assignGroupNumber(groups, p)}
 * used in {@link ConnectGroups#assignGroupNumbers(com.belrivo.ninjamaskpuzzle.model.Connect, List)}.
 *
 */
final class AssignGroupNumberConsumer implements Consumer<Puzzle> {

    /**
     * The caller's group list, shared across every accepted puzzle.
     */
    private final List<List<Puzzle>> groups;

    private AssignGroupNumberConsumer(final List<List<Puzzle>> groups) {
        // Keeps the caller's list itself, not a copy, so group changes made later are seen by
        // later accepts.
        this.groups = groups;
    }

    public static Consumer<Puzzle> of(final List<List<Puzzle>> groups) {
        return new AssignGroupNumberConsumer(groups);
    }

    @Override
    public void accept(final Puzzle puzzle) {
        // Sets the puzzle's connect number from its group position, or leaves it unchanged when no
        // group holds it.
        ConnectGroups.assignGroupNumber(groups, puzzle);
    }
}
