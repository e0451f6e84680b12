/*
 * Picks the piece under a touch and decides whether two pieces snap together. tryPlace searches
 * backwards from the end of the list with a hit box scaled by board size, and on a hit moves that
 * piece or its group to the end, where the controller and mover treat it as active. tryJoin
 * requires equal degrees and overlapping RectPuzzle boxes and rejects two pieces of the same
 * group. It then uses the grid indices and the shared angle to choose one join helper, which
 * checks one edge and moves the piece or its group next to next.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.model.RectPuzzle;
import com.belrivo.ninjamaskpuzzle.stream.Reverse;

import java.util.List;

import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_180;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_270;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_90;

/**
 * Utility for picking and repositioning {@code Puzzle} instances and for assessing neighbors.
 *
 * <p>This helper moves individual puzzles to absolute coordinates and determines whether
 * two puzzles should "join" (i.e., be adjacent in the grid) based on their indices,
 * rotation, and computed bounding-boxes from {@link Parameters}.</p>
 *
 */
public class PuzzlePlacer {
    /**
     * The hit half-width grows with board size: puzzleSize up to 5 uses halfCellSize as is, 6 to 9
     * uses 1.333 times it, and larger boards use 1.666 times it. Example: halfCellSize 30 on a
     * size 8 board needs a touch within about 40 of a piece's x and y.
     */
    private static Predicate<Puzzle> createHitPredicate(float x, float y, Parameters parameters) {
        int puzzleSize = parameters.getPuzzleSize();
        float scaleCoefficient =
                puzzleSize <= 5 ? 1f : puzzleSize > 5 && puzzleSize <= 9 ? 1.333f : 1.666f;

        return NearPredicate.create(x, scaleCoefficient * parameters.getHalfCellSize(), y);
    }


    /**
     * Moves a lone piece, or every group member in group order, to the end of the list; a piece
     * that is not in the list is simply appended, since remove then finds nothing.
     */
    public static void moveToTop(List<Puzzle> puzzles, Puzzle puzzle, Connect connections) {
        int index = ConnectGroups.indexOfGroup(connections, puzzle);
        if (index == -1) {
            puzzles.remove(puzzle);
            puzzles.add(puzzle);
        } else {
            List<Puzzle> groupList = connections.getListWithIndex(index);
            puzzles.removeAll(groupList);
            puzzles.addAll(groupList);
        }
    }

    /**
     * True only when the point lies strictly inside the square of half-width halfCellSize around
     * the piece's x and y, the piece is not anchored, and its degrees equal 0 or one of the three
     * quarter constants exactly. A piece in the middle of a rotation animation, or one at
     * DEGREES_360, cannot be picked.
     */
    static boolean isNearTarget(float x, float halfCellSize, float y, Puzzle puzzle) {
        return x > (puzzle.getX() - halfCellSize) && x < (puzzle.getX() + halfCellSize) &&
                y > (puzzle.getY() - halfCellSize) && y < (puzzle.getY() + halfCellSize) && (!puzzle.isAnchor()) &&
                (puzzle.getDegrees() == 0 || puzzle.getDegrees() == DEGREES_90
                        || puzzle.getDegrees() == DEGREES_180 || puzzle.getDegrees() == DEGREES_270);
    }

    // find the topmost free puzzle under the touch point; returns true if none was hit
    public static boolean tryPlace(List<Puzzle> puzzles, float x, float y, Parameters parameters, Connect connections) {
        // "push" the touched puzzle (with its group) to top of list
        return !Stream.of(puzzles).custom(new Reverse<>())
                .filter(createHitPredicate(x, y, parameters))
                .findFirst().executeIfPresent(MoveToTopConsumer.create(puzzles, connections)).isPresent();
    }

    /**
     * Move the given puzzle to the absolute coordinates (x, y).
     *
     * @param puzzle puzzle to move
     * @param x absolute X coordinate
     * @param y absolute Y coordinate
     */
    public static void moveTo(final Puzzle puzzle, final float x, final float y) {
        // Sets the position directly, with no animation, unlike the moves in GroupRotator.
        puzzle.setX(x);
        puzzle.setY(y);
    }

    /**
     * Determine whether {@code puzzle} and {@code next} should be considered joined
     * according to their grid indices, rotation, bounding boxes and any current group
     * membership.
     *
     * <p>If they join, this method moves {@code puzzle} (or its whole group) next to
     * {@code next} to maintain grid alignment.</p>
     *
     * @param connect current connection structure
     * @param puzzle first puzzle
     * @param next second puzzle
     * @param parameters configuration parameters used to compute grid geometry
     * @return {@code true} if the two puzzles overlap/touch appropriately and are connected
     */
    public static boolean tryJoin(final Connect connect,
                                  final Puzzle puzzle,
                                  final Puzzle next,
                                  final Parameters parameters) {

        // The join helpers compare these same boxes, so they reflect the positions from before any
        // move made here.
        final RectPuzzle rectPuzzle = new RectPuzzle(puzzle, parameters);
        final RectPuzzle rectNext = new RectPuzzle(next, parameters);

        // Exact float comparison: a piece at DEGREES_360 never matches one at 0, and no further
        // checks run.
        if (puzzle.getDegrees() != next.getDegrees()) {
            return false;
        }

        // Strict overlap on both axes: boxes that only share an edge, where one's right equals the
        // other's left, do not count.
        final boolean intersect = rectPuzzle.getTopLeftX() < rectNext.getBottomRightX()
                && rectPuzzle.getBottomRightX() > rectNext.getTopLeftX()
                && rectPuzzle.getTopLeftY() < rectNext.getBottomRightY()
                && rectPuzzle.getBottomRightY() > rectNext.getTopLeftY();

        if (!intersect) {
            return false;
        }

        // -1 means no group. Two ungrouped pieces both give -1 and pass on, but two members of the
        // same group are rejected so a group never joins itself.
        final int indexPuzzle = ConnectGroups.indexOfGroup(connect, puzzle);
        final int indexNext = ConnectGroups.indexOfGroup(connect, next);

        if (indexPuzzle == indexNext && indexNext != -1) {
            return false;
        }

        // next must be one step away in exactly one of the two indices with the other equal; any
        // other relation falls through every block to the final false.
        final int indexTopPuzzle = puzzle.getIndexTop();
        final int indexLeftPuzzle = puzzle.getIndexLeft();
        final int indexTopNext = next.getIndexTop();
        final int indexLeftNext = next.getIndexLeft();

        final boolean sameTop = indexTopPuzzle == indexTopNext;
        final boolean sameLeft = indexLeftPuzzle == indexLeftNext;

        // For each index relation, every quarter step of the shared angle moves to the next side
        // in the cycle top, right, bottom, left. Here, degrees 0 uses joinTop and DEGREES_90 uses
        // joinRight. Whatever the chosen helper returns ends tryJoin, so no other side is tried.
        if (sameTop && indexLeftPuzzle == indexLeftNext + 1) {
            if (puzzle.getDegrees() == 0f) {
                return joinTop(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_90) {
                return joinRight(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_180) {
                return joinBottom(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_270) {
                return joinLeft(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
        }

        // Opposite left relation; the cycle starts at joinBottom for degrees 0.
        if (sameTop && indexLeftPuzzle == indexLeftNext - 1) {
            if (puzzle.getDegrees() == 0f) {
                return joinBottom(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_90) {
                return joinLeft(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_180) {
                return joinTop(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_270) {
                return joinRight(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
        }

        // indexTop one below next's; the cycle starts at joinRight for degrees 0.
        if (sameLeft && indexTopPuzzle == indexTopNext - 1) {
            if (puzzle.getDegrees() == 0f) {
                return joinRight(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_90) {
                return joinBottom(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_180) {
                return joinLeft(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_270) {
                return joinTop(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
        }

        // indexTop one above next's; the cycle starts at joinLeft for degrees 0.
        if (sameLeft && indexTopPuzzle == indexTopNext + 1) {
            if (puzzle.getDegrees() == 0f) {
                return joinLeft(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_90) {
                return joinTop(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_180) {
                return joinRight(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
            if (puzzle.getDegrees() == DEGREES_270) {
                return joinBottom(puzzle, next, parameters, rectPuzzle, rectNext, indexPuzzle, connect);
            }
        }

        // Reached when the indices are not adjacent or the shared angle is none of the four steps,
        // for example DEGREES_360.
        return false;
    }

    /**
     * Needs the piece's top edge to exceed next's top edge by more than halfCellSize. A lone piece
     * is then placed at next's x and at next's y plus cellSize; for a group, each member goes to
     * MoveDownConsumer with the offset from puzzle to next. Example: next at y 200 with top 150,
     * cellSize 100 and halfCellSize 50 means the piece's top must be above 200, and a lone piece
     * lands at y 300.
     */
    private static boolean joinTop(final Puzzle puzzle, final Puzzle next,
                                   final Parameters parameters,
                                   final RectPuzzle rectPuzzle, final RectPuzzle rectNext,
                                   final int indexPuzzle, final Connect connect) {
        if (rectPuzzle.getTopLeftY() <= rectNext.getTopLeftY() + parameters.getHalfCellSize()) {
            return false;
        }

        if (indexPuzzle == -1) {
            moveTo(puzzle, next.getX(), next.getY() + parameters.getCellSize());
        } else {
            Stream.of(connect.getListWithIndex(indexPuzzle))
                    .forEach(MoveDownConsumer.of(next.getX() - puzzle.getX(),
                                                  next.getY() - puzzle.getY(),
                                                  parameters));
        }
        return true;
    }

    /**
     * Needs the piece's bottom edge to be below next's bottom minus halfCellSize. A lone piece
     * then goes to next's x and at next's y minus cellSize; for a group, each member goes to
     * MoveUpConsumer with the offset from puzzle to next.
     */
    private static boolean joinBottom(final Puzzle puzzle, final Puzzle next,
                                      final Parameters parameters,
                                      final RectPuzzle rectPuzzle, final RectPuzzle rectNext,
                                      final int indexPuzzle, final Connect connect) {
        if (rectPuzzle.getBottomRightY() >= rectNext.getBottomRightY() - parameters.getHalfCellSize()) {
            return false;
        }

        if (indexPuzzle == -1) {
            moveTo(puzzle, next.getX(), next.getY() - parameters.getCellSize());
        } else {
            Stream.of(connect.getListWithIndex(indexPuzzle))
                    .forEach(MoveUpConsumer.of(next.getX() - puzzle.getX(),
                                                next.getY() - puzzle.getY(),
                                                parameters));
        }
        return true;
    }

    /**
     * Needs the piece's left edge to exceed next's left plus halfCellSize. A lone piece then goes
     * to next's x plus cellSize at next's y. MoveRightConsumer takes its arguments as dx,
     * parameters, dy, which differs from MoveDownConsumer and MoveUpConsumer.
     */
    private static boolean joinLeft(final Puzzle puzzle, final Puzzle next,
                                    final Parameters parameters,
                                    final RectPuzzle rectPuzzle, final RectPuzzle rectNext,
                                    final int indexPuzzle, final Connect connect) {
        if (rectPuzzle.getTopLeftX() <= rectNext.getTopLeftX() + parameters.getHalfCellSize()) {
            return false;
        }

        if (indexPuzzle == -1) {
            moveTo(puzzle, next.getX() + parameters.getCellSize(), next.getY());
        } else {
            Stream.of(connect.getListWithIndex(indexPuzzle))
                    .forEach(MoveRightConsumer.of(next.getX() - puzzle.getX(),
                                                   parameters,
                                                   next.getY() - puzzle.getY()));
        }
        return true;
    }

    /**
     * Needs the piece's right edge to be below next's right minus halfCellSize. A lone piece then
     * goes to next's x minus cellSize at next's y; for a group, each member goes to
     * MoveLeftConsumer, whose arguments are dx, parameters, dy.
     */
    private static boolean joinRight(final Puzzle puzzle, final Puzzle next,
                                     final Parameters parameters,
                                     final RectPuzzle rectPuzzle, final RectPuzzle rectNext,
                                     final int indexPuzzle, final Connect connect) {
        if (rectPuzzle.getBottomRightX() >= rectNext.getBottomRightX() - parameters.getHalfCellSize()) {
            return false;
        }

        if (indexPuzzle == -1) {
            moveTo(puzzle, next.getX() - parameters.getCellSize(), next.getY());
        } else {
            Stream.of(connect.getListWithIndex(indexPuzzle))
                    .forEach(MoveLeftConsumer.of(next.getX() - puzzle.getX(),
                                                  parameters,
                                                  next.getY() - puzzle.getY()));
        }
        return true;
    }
}
