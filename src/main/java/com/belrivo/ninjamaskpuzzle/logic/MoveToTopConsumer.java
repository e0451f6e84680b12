/*
 * Stream callback bound to one piece list and connection set that hands each received piece to
 * PuzzlePlacer.moveToTop. tryPlace runs it only after findFirst has returned, so moving elements
 * in that list does not disturb the search, and a new instance is made per call because it
 * captures that call's list.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

final class MoveToTopConsumer implements Consumer {
    private final List puzzles;
    private final Connect connections;

    private MoveToTopConsumer(List puzzles, Connect connections) {
        this.puzzles = puzzles;
        this.connections = connections;
    }

    public static Consumer create(List puzzles, Connect connections) {
        return new MoveToTopConsumer(puzzles, connections);
    }

    @Override
    public void accept(Object object) {
        PuzzlePlacer.moveToTop(puzzles, (Puzzle) object, connections);
    }
}
