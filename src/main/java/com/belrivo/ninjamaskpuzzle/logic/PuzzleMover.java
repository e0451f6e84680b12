/*
 * Drags the last piece in the list by an offset and carries its whole connected group along when
 * it has one, so grouped pieces keep their positions relative to each other.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

public class PuzzleMover {

    /**
     * Per-member step called through ShiftConsumer; it applies the same offset without animation.
     */
    static void shiftPuzzle(float dx, float dy, Puzzle puzzle) {
        puzzle.setX(puzzle.getX() + dx);
        puzzle.setY(puzzle.getY() + dy);
    }

    // move puzzle by offset
    public static void shiftPuzzles(List<Puzzle> puzzles, float dx, float dy, Connect connections) {

        // The last list element is the dragged piece, so the list must not be empty.
        Puzzle puzzle = puzzles.get(puzzles.size() - 1);
        int index = ConnectGroups.indexOfGroup(connections, puzzle);
        if (index == -1) {
            puzzle.setX(puzzle.getX() + dx);
            puzzle.setY(puzzle.getY() + dy);
        } else {
            List<Puzzle> connectedPuzzles = connections.getListWithIndex(index);
            Stream.of(connectedPuzzles).forEach(ShiftConsumer.create(dx, dy));
        }
    }
}
