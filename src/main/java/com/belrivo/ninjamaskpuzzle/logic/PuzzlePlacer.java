package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.stream.Reverse;

import java.util.List;

public class PuzzlePlacer {
    /**
     * The hit box grows with the grid: half width is halfCellSize for size 5 or less, ×1.333 up to
     * 9, ×1.666 above.
     */
    private static Predicate<Puzzle> createHitPredicate(float x, float y, Parameters parameters) {
        int puzzleSize = parameters.getPuzzleSize();
        float scaleCoefficient =
                puzzleSize <= 5 ? 1f : puzzleSize > 5 && puzzleSize <= 9 ? 1.333f : 1.666f;

        // Example: halfCellSize 30 on an 8×8 grid gives a hit half width of about 40.
        return NearPredicate.create(x, scaleCoefficient * parameters.getHalfCellSize(), y);
    }


    /**
     * Moving a piece or its whole group to the end of the list puts it on top.
     */
    public static void moveToTop(List<Puzzle> puzzles, Puzzle puzzle, Connect connections) {
        int index = ConnectGroups.indexOfGroup(connections, puzzle);
        if (index == -1) {
            puzzles.remove(puzzle);
            puzzles.add(puzzle);
        } else {
            // The group keeps its own order when it is appended at the end.
            List<Puzzle> rotateList = connections.getListWithIndex(index);
            puzzles.removeAll(rotateList);
            puzzles.addAll(rotateList);
        }
    }

    /**
     * Bounds are strict, so a touch exactly on the edge misses. Anchored pieces and pieces between
     * the four angles never match.
     */
    static boolean isNearTarget(float x, float halfCellSize, float y, Puzzle puzzle) {
        return x > (puzzle.getX() - halfCellSize) && x < (puzzle.getX() + halfCellSize) &&
                y > (puzzle.getY() - halfCellSize) && y < (puzzle.getY() + halfCellSize) && (!puzzle.isAnchor()) &&
                (puzzle.getDegrees() == 0 || puzzle.getDegrees() == 90
                        || puzzle.getDegrees() == 180 || puzzle.getDegrees() == 270);
    }

    // find the topmost free puzzle under the touch point; returns true if none was hit
    public static boolean tryPlace(List<Puzzle> puzzles, float x, float y, Parameters parameters, Connect connections) {
        // "push" the touched puzzle (with its group) to top of list
        return !Stream.of(puzzles).custom(new Reverse<>())
                .filter(createHitPredicate(x, y, parameters))
                .findFirst().executeIfPresent(MoveToTopConsumer.create(puzzles, connections)).isPresent();
    }

}
