/*
 * Turns the last piece in the list one step, either alone or, when it belongs to a connected
 * group, together with the whole group around the centre of the group's positions. rotateConnected
 * picks the case from ConnectGroups.indexOfGroup; group rotation passes each member to
 * RotateConsumer, which calls back into rotatePuzzle. Every change runs as a 300 ms ObjectAnimator
 * on the Puzzle properties "degrees", "x" and "y", so the values reach their targets only as the
 * animation plays, not when these methods return.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_180;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_270;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_360;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DEGREES_90;

public class GroupRotator {

    /**
     * Treats the last element of puzzles as the piece to turn, so the list must not be empty or
     * get(size - 1) throws.
     */
    public static void rotateConnected(List<Puzzle> puzzles, Connect connections) {

        Puzzle puzzle = puzzles.get(puzzles.size() - 1);
        int index = ConnectGroups.indexOfGroup(connections, puzzle);

        // if puzzle has no connections rotate fragment only, else rotate fragment together with its connected group
        if (index == -1) {
            rotateSingle(puzzle);
        } else {
            rotateGroup(puzzle, index, connections);
        }
    }

    /**
     * Steps degrees through 0, DEGREES_90, DEGREES_180 and DEGREES_270 to the next constant by
     * exact float comparison. Any other value, such as DEGREES_360 or an in-between angle while an
     * earlier 300 ms turn is still animating, returns false and leaves the piece alone.
     */
    private static boolean rotateSingle(Puzzle puzzle) {
        float from = puzzle.getDegrees();
        float to;

        if (from == 0) to = DEGREES_90;
        else if (from == DEGREES_90) to = DEGREES_180;
        else if (from == DEGREES_180) to = DEGREES_270;
        else if (from == DEGREES_270) to = DEGREES_360;
        else return false;

        animateProperty(puzzle, "degrees", from, to);

        return true;
    }

    /**
     * Turns every member of group index around one pivot. The step is chosen from the moved
     * piece's degrees alone, and each member's degrees animate from that value, not from its own.
     */
    private static boolean rotateGroup(Puzzle puzzle, int index, Connect connections) {

        // get list of connected puzzles
        List<Puzzle> rotateList = connections.getListWithIndex(index);

        // get highest and lowest puzzles X and Y coordinates to get central rotation point
        float minX = ((Puzzle) Stream.of(rotateList).min(MinXComparator.getInstance()).get()).getX();
        // MinXComparator and MaxXComparator both order by ascending getX, so min yields the
        // smallest x and max the largest. The group list must not be empty, or get() on the empty
        // Optional throws.
        float maxX = ((Puzzle) Stream.of(rotateList).max(MaxXComparator.getInstance()).get()).getX();
        // The pivot is the middle of the span of member positions, not their average: members at x
        // 0, 0 and 100 give centerX 50.
        float centerX = minX +
                (maxX - minX) / 2;
        float minY = ((Puzzle) Stream.of(rotateList).min(MinYComparator.getInstance()).get()).getY();
        float maxY = ((Puzzle) Stream.of(rotateList).max(MaxYComparator.getInstance()).get()).getY();
        float centerY = minY +
                (maxY - minY) / 2;

        // rotate the whole group together
        float from = puzzle.getDegrees();
        float to;

        if (from == 0) to = DEGREES_90;
        else if (from == DEGREES_90) to = DEGREES_180;
        else if (from == DEGREES_180) to = DEGREES_270;
        else if (from == DEGREES_270) to = DEGREES_360;
        else return false;

        // Every member gets its own position and degree animators in this single pass, so the
        // whole group moves at the same time.
        Stream.of(rotateList).forEach(RotateConsumer.create(centerX, centerY, from, to));

        return true;
    }

    /**
     * Direction from start to end in degrees, in the range -180 to 180 as atan2 returns it; a
     * point straight to the right of the start gives 0.
     */
    private static float angleBetween(float startX, float startY, float endX, float endY) {
        return (float) Math.toDegrees(Math.atan2(endY - startY, endX - startX));
    }

    /**
     * rotatedX and rotatedY together give the point at distance radius and angle degrees from the
     * centre, using cos for x and sin for y.
     */
    private static float rotatedX(float centerX, float radius, float angle) {
        return (float) (centerX + radius * Math.cos(Math.toRadians(angle)));
    }

    private static float rotatedY(float centerY, float radius, float angle) {
        return (float) (centerY + radius * Math.sin(Math.toRadians(angle)));
    }

    /**
     * Euclidean distance between the two points.
     */
    private static float distance(float fromX, float fromY, float toX, float toY) {
        return (float) Math.sqrt(Math.pow(fromX - toX, 2) + Math.pow(fromY - toY, 2));
    }

    /**
     * Keeps the member's distance to the pivot and adds DEGREES_90 to its direction, then animates
     * degrees from from to to. Example: a member at (cx + 10, cy) has distance 10 and angle 0, so
     * it is sent to the point 10 from the pivot at angle DEGREES_90.
     */
    static void rotatePuzzle(float centerX, float centerY, float from, float to, Puzzle puzzle) {

        float distance = distance(centerX, centerY, puzzle.getX(), puzzle.getY());
        float angle = angleBetween(centerX, centerY, puzzle.getX(), puzzle.getY());
        // A member exactly on the pivot has no direction to turn, so only its degrees animate.
        if (distance != 0) {
            float fromX = puzzle.getX();
            float toX = rotatedX(centerX, distance, angle + DEGREES_90);
            float fromY = puzzle.getY();
            float toY = rotatedY(centerY, distance, angle + DEGREES_90);
            animateProperty(puzzle, "x", fromX, toX);
            animateProperty(puzzle, "y", fromY, toY);
        }

        animateProperty(puzzle, "degrees", from, to);
    }

    /**
     * ObjectAnimator reaches the value through a matching setter on Puzzle found by name at run
     * time, so renaming that setter breaks the animation without a compile error. Animators
     * already running on the same property are not cancelled here.
     */
    private static void animateProperty(Puzzle puzzle, String propertyName, float fromValue, float toValue) {
        ValueAnimator valueAnim = ObjectAnimator.ofFloat(puzzle, propertyName, fromValue, toValue);
        valueAnim.setDuration(300);
        valueAnim.start();
    }
}
