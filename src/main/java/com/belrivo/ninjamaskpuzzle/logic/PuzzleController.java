/*
 * Handles the end of a touch gesture on the board. A rotation gesture turns the last piece (or its
 * group) through GroupRotator; otherwise the last piece is first tried for snapping onto its
 * anchor. If it does not snap, a lone piece tries to connect to a neighbour, while a grouped piece
 * is checked member by member with PlacementPredicate. The list's last element is always the
 * active piece, and anchoring moves pieces to the front. Results are reported by casting the
 * Context to MainActivity for sound effects and the win dialog, so any other Context type fails
 * with a ClassCastException.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.MainActivity;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.stream.Reverse;
import com.belrivo.ninjamaskpuzzle.support.GestureState;

import java.util.List;

public class PuzzleController {
    /**
     * Links the two pieces first, then numbers every piece by the group that holds it.
     */
    static void updateConnections(Connect connect, Puzzle puzzle, List puzzles, Puzzle next) {
        ConnectGroups.linkPuzzles(connect, puzzle, next);
        ConnectGroups.assignGroupNumbers(connect, puzzles);
    }

    // anchor puzzle to its position
    public static void anchorPuzzle(Puzzle puzzle) {
        // Jumps straight to the stored anchor point without animation. Degrees are not changed,
        // and snapToAnchor checks only the moved piece's degrees before anchoring its whole group.
        puzzle.setX(puzzle.getAnchorX());
        puzzle.setY(puzzle.getAnchorY());
        puzzle.setAnchor(true);
        //showing animation for puzzle
        pulseScale(puzzle);
    }

    /**
     * Anchors the last piece, or its whole group, when that piece has degrees 0 and lies within
     * halfCellSize of its anchor on both axes. The anchored pieces then move to the front of the
     * list, and the method checks whether the board is finished. The result tells onGesture
     * whether to skip connection handling.
     */
    private static boolean snapToAnchor(Context context, List<Puzzle> puzzles, Parameters parameters, Connect connections) {
        // if puzzles are near its final position and are correctly rotated, they are "anchored" there

        boolean anchored = false;

        Puzzle lastPuzzle = puzzles.get(puzzles.size() - 1);
        if (lastPuzzle.getDegrees() == 0) {
            float x = lastPuzzle.getX();
            float goalX = lastPuzzle.getAnchorX();
            float y = lastPuzzle.getY();
            float goalY = lastPuzzle.getAnchorY();
            float halfCellSize = parameters.getHalfCellSize();
            // The bounds are strict: with goalX 100 and halfCellSize 20, x must lie in (80, 120),
            // and exactly 80 or 120 does not snap.
            boolean isNearGoal = x > (goalX - halfCellSize) && x < (goalX + halfCellSize) &&
                    y > (goalY - halfCellSize) && y < (goalY + halfCellSize);

            if (isNearGoal) {

                int index = ConnectGroups.indexOfGroup(connections, lastPuzzle);
                if (index == -1) {

                    anchorPuzzle(lastPuzzle);

                    // With the anchored piece at index 0, later searches that start from the end,
                    // such as tryPlace and tryConnect, meet free pieces before anchored ones.
                    puzzles.remove(lastPuzzle);
                    puzzles.add(0, lastPuzzle);
                } else {
                    List<Puzzle> groupList = connections.getListWithIndex(index);
                    Stream.of(groupList).forEach(AnchorConsumer.getInstance());
                    // removeAll followed by addAll(0, ...) puts every member ahead of the other
                    // pieces while keeping the group's own order.
                    puzzles.removeAll(groupList);
                    puzzles.addAll(0, groupList);
                }
                // Checked after anchoring, so the pieces just placed count toward a finished
                // board; a win shows the dialog with its own sound, and otherwise the anchoring
                // sound plays.
                if (PuzzleStorage.allAnchored(puzzles)) {
                    ((MainActivity) context).showWinDialog(parameters);
                    ((MainActivity) context).playSoundEffect(8);
                } else {
                    ((MainActivity) context).playSoundEffect(7);
                }

                anchored = true;
            }
        }

        return anchored;
    }

    /**
     * Always returns true whichever branch runs, and like the helpers it needs a non-empty list.
     */
    public static boolean onGesture(Context context, List<Puzzle> puzzles, Parameters parameters, Connect connections, GestureState gestureState) {

        if (gestureState.isRotation()) {
            GroupRotator.rotateConnected(puzzles, connections);
        } else if (!snapToAnchor(context, puzzles, parameters, connections)) {
            handleLastPuzzle(context, puzzles, parameters, connections);
        }

        return true;
    }

    /**
     * Searches from the last piece backwards and keeps the first one that passes
     * PuzzleCheckPredicate and ConnectedPuzzlePredicate for movingPuzzle. ConnectPuzzleConsumer is
     * applied only to that one piece, after findFirst has returned. The result says whether such a
     * piece was found.
     */
    public static boolean tryConnect(Context context, List<Puzzle> puzzles, Parameters parameters, Puzzle movingPuzzle, Connect connections) {
        // try connecting puzzle to nearby neighbors
        boolean present = Stream.of(puzzles).custom(new Reverse<>())
                .filter(PuzzleCheckPredicate.getInstance())
                .filter(ConnectedPuzzlePredicate.of(connections, movingPuzzle, parameters))
                .findFirst().executeIfPresent(ConnectPuzzleConsumer.of(connections, movingPuzzle, puzzles)).isPresent();
        // The sound plays only when a partner was found; handleLastPuzzle adds the pulse
        // animation.
        if (present) {
            ((MainActivity) context).playSoundEffect(7);
        }
        return present;
    }

    /**
     * A lone last piece tries to connect and pulses on success. For a grouped piece, if any member
     * passes PlacementPredicate, PuzzleResetConsumer is applied to every member of that group.
     */
    private static void handleLastPuzzle(Context context, List<Puzzle> list, Parameters parameters, Connect connections) {
        Puzzle movedPuzzle = list.get(list.size() - 1);
        int index = ConnectGroups.indexOfGroup(connections, movedPuzzle);
        if (index == -1) {
            if (tryConnect(context, list, parameters, movedPuzzle, connections)) {
                //showing animation for puzzle
                pulseScale(movedPuzzle);
            }
        } else {
            // findFirst stops at the first passing member, so PlacementPredicate may run on only
            // part of the group.
            Optional<Puzzle> reset = Stream.of(connections.getListWithIndex(index))
                    .filter(PlacementPredicate.of(context, list, parameters, connections))
                    .findFirst();

            if (reset.isPresent()) {
                // the group may have changed while filtering, so it is fetched again
                Stream.of(connections.getListWithIndex(index)).forEach(PuzzleResetConsumer.getInstance());
            }
        }
    }

    /**
     * postScale grows from 1 to 1.1 over 300 ms, then a second animator brings it back to 1, so
     * the whole pulse takes 600 ms.
     */
    public static void pulseScale(Puzzle puzzle) {
        //showing animation for puzzle
        ValueAnimator valueAnim1 = ObjectAnimator.ofFloat(puzzle, "postScale", 1, 1.1f);
        valueAnim1.setDuration(300);
        valueAnim1.start();
        ValueAnimator valueAnim2 = ObjectAnimator.ofFloat(puzzle, "postScale", 1.1f, 1);
        // Both animators start at once; a delay equal to the first duration makes the shrink begin
        // as the growth ends.
        valueAnim2.setStartDelay(300);
        valueAnim2.setDuration(300);
        valueAnim2.start();
    }

    /**
     * Same test as PuzzleStorage.isNotAnchor.
     */
    static boolean isNotAnchor(Puzzle puzzle) {
        return !puzzle.isAnchor();
    }
}
