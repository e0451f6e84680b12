/*
 * Tests PuzzlePlacer and GroupRotator on a board whose cells are 100 wide. It checks when a
 * dropped piece snaps beside a neighbour and which piece a touch picks. It also checks how far a
 * touch reaches, and how a rotate step turns a connected group about its centre while a lone piece
 * turns in place. The rotation test idles the main looper before reading positions.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlacementTest {

    private Parameters parameters;

    @Before
    public void cellsOfOneHundred() {
        parameters = new Parameters(RuntimeEnvironment.getApplication(), "puzzles/picture1.png", Level.EASY,
                Orientation.PORTRAIT, Rotate.ROTATE_ON, 4, false);
        // Cell 100 and half cell 50 make snap results round numbers: a joined neighbour always
        // ends exactly 100 away.
        parameters.setCellSize(100);
        parameters.setHalfCellSize(50);
    }

    /**
     * Row goes into indexLeft and column into indexTop, and sequence is row × 10 + column. Callers
     * therefore name neighbours by grid position.
     */
    private static Puzzle piece(int row, int column, float x, float y, float degrees) {
        Puzzle puzzle = new Puzzle(x, y, false, -1);
        puzzle.setSequence(row * 10 + column);
        puzzle.setIndexLeft(row);
        puzzle.setIndexTop(column);
        puzzle.setDegrees(degrees);
        return puzzle;
    }

    private static Connect noGroups() {
        return new Connect(new ArrayList<>());
    }

    /** The grid step (columns, rows) as it shows on screen once turned clockwise by degrees. */
    private static float[] turned(int columns, int rows, int degrees) {
        // Each quarter turn maps (x, y) to (-y, x). For example, step (1, 0) becomes (0, 1) at
        // 90°, (-1, 0) at 180° and (0, -1) at 270°.
        float x = columns;
        float y = rows;
        for (int turn = 0; turn < degrees / 90; turn++) {
            float oldX = x;
            x = -y;
            y = oldX;
        }
        return new float[] {x, y};
    }

    @Test
    public void tryJoinPutsAPieceBesideItsNeighbourOnEachSideAtEachRotation() {
        // Each step is the piece's (column, row) offset from next: below, above, right and left.
        int[][] steps = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};
        for (int[] step : steps) {
            for (int degrees = 0; degrees < 360; degrees += 90) {
                float[] side = turned(step[0], step[1], degrees);
                Puzzle next = piece(2, 2, 500, 500, degrees);
                // wrongSide carries the grid indexes of a neighbour on one side but sits 80 away
                // on the opposite side. It must not snap and must stay where it is.
                Puzzle wrongSide = piece(2 + step[1], 2 + step[0], 500 - 80 * side[0], 500 - 80 * side[1], degrees);
                assertFalse(PuzzlePlacer.tryJoin(noGroups(), wrongSide, next, parameters));
                assertEquals(500 - 80 * side[0], wrongSide.getX(), 0.01);

                // This piece starts 80 along the turned step and 5 off the line, which is close
                // enough to snap. It must end exactly one cell, 100, along the step.
                Puzzle puzzle = piece(2 + step[1], 2 + step[0], 500 + 80 * side[0], 500 + 80 * side[1] + 5, degrees);
                String where = Arrays.toString(step) + " at " + degrees;
                assertTrue(where, PuzzlePlacer.tryJoin(noGroups(), puzzle, next, parameters));
                assertEquals(where, 500 + 100 * side[0], puzzle.getX(), 0.01);
                assertEquals(where, 500 + 100 * side[1], puzzle.getY(), 0.01);
                // Only the first argument moves, while the piece it joins keeps its place.
                assertEquals(500, next.getX(), 0.01);
            }
        }
    }

    @Test
    public void tryJoinMovesAGroupTogetherAndNeverJoinsAcrossRotationsOrInsideAGroup() {
        Puzzle next = piece(0, 0, 500, 500, 0);
        Puzzle puzzle = piece(0, 1, 585, 510, 0);
        Puzzle below = piece(1, 1, 585, 610, 0);
        Connect connect = new Connect(new ArrayList<>(List.of(new ArrayList<>(List.of(puzzle, below)))));
        // puzzle is grouped with below, so snapping puzzle 15 right and 10 up moves below by the
        // same offset, from (585, 610) to (600, 600).
        assertTrue(PuzzlePlacer.tryJoin(connect, puzzle, next, parameters));
        assertEquals(600, puzzle.getX(), 0.01);
        assertEquals(500, puzzle.getY(), 0.01);
        assertEquals(600, below.getX(), 0.01);
        assertEquals(600, below.getY(), 0.01);

        Puzzle grouped = piece(0, 1, 585, 500, 0);
        Puzzle groupedNext = piece(0, 0, 500, 500, 0);
        Connect one = new Connect(new ArrayList<>(List.of(new ArrayList<>(List.of(grouped, groupedNext)))));
        // Pieces already in one group never join again, and a refused join leaves the position
        // untouched.
        assertFalse(PuzzlePlacer.tryJoin(one, grouped, groupedNext, parameters));
        assertEquals(585, grouped.getX(), 0.01);
        Puzzle turnedNext = piece(0, 0, 500, 500, 90);
        Puzzle turnedOther = piece(0, 1, 585, 500, 0);
        // Pieces at different rotations (90 against 0) do not join.
        assertFalse(PuzzlePlacer.tryJoin(noGroups(), turnedOther, turnedNext, parameters));
        assertEquals(585, turnedOther.getX(), 0.01);
        // Column 2 is not next to column 0, so the pieces do not join even at snapping distance.
        assertFalse(PuzzlePlacer.tryJoin(noGroups(), piece(0, 2, 585, 500, 0), next, parameters));
    }

    @Test
    public void tryPlacePicksTheTopmostFreePieceInAHitBoxThatGrowsWithTheGrid() {
        Puzzle bottom = piece(0, 0, 100, 100, 0);
        Puzzle top = piece(0, 1, 130, 100, 0);
        List<Puzzle> puzzles = new ArrayList<>(List.of(bottom, top));

        // A false result means a free piece was picked and moved to the end of the list, which
        // counts as topmost. At x 120 both pieces are in reach and top, already last, wins.
        assertFalse(PuzzlePlacer.tryPlace(puzzles, 120, 100, parameters, noGroups()));
        assertEquals(List.of(bottom, top), puzzles);
        // At x 60 only bottom, 40 away, is in reach, while top at 70 away is not, so bottom moves
        // to the end.
        assertFalse(PuzzlePlacer.tryPlace(puzzles, 60, 100, parameters, noGroups()));
        assertEquals(List.of(top, bottom), puzzles);

        bottom.setAnchor(true);
        // An anchored piece is never picked, so at x 120 top is taken. At x 60 only the anchored
        // piece is in reach, nothing is picked and the result is true.
        assertFalse(PuzzlePlacer.tryPlace(puzzles, 120, 100, parameters, noGroups()));
        assertEquals(List.of(bottom, top), puzzles);
        assertTrue(PuzzlePlacer.tryPlace(puzzles, 60, 100, parameters, noGroups()));

        Puzzle far = piece(1, 0, 300, 300, 0);
        puzzles = new ArrayList<>(List.of(far));
        // Reach grows with puzzle size. A touch 60 away misses at size 5 but hits at size 6, and
        // 80 away misses at 6 but hits at 10.
        parameters.setPuzzleSize(5);
        assertTrue(PuzzlePlacer.tryPlace(puzzles, 360, 300, parameters, noGroups()));
        parameters.setPuzzleSize(6);
        assertFalse(PuzzlePlacer.tryPlace(puzzles, 360, 300, parameters, noGroups()));
        assertTrue(PuzzlePlacer.tryPlace(puzzles, 380, 300, parameters, noGroups()));
        parameters.setPuzzleSize(10);
        assertFalse(PuzzlePlacer.tryPlace(puzzles, 380, 300, parameters, noGroups()));
        // A piece at 45°, not a multiple of 90, is not picked even under the touch.
        far.setDegrees(45);
        assertTrue(PuzzlePlacer.tryPlace(puzzles, 300, 300, parameters, noGroups()));
    }

    @Test
    public void aGroupTurnsAboutItsCentreAndALonePieceInPlace() {
        Puzzle left = piece(0, 0, 100, 100, 0);
        Puzzle right = piece(0, 1, 300, 100, 0);
        Puzzle lone = piece(3, 3, 700, 700, 270);
        List<Puzzle> puzzles = new ArrayList<>(List.of(lone, right, left));
        Connect connect = new Connect(new ArrayList<>(List.of(new ArrayList<>(List.of(left, right)))));

        // The last piece in the list, left, is grouped, so the whole group turns about its centre
        // (200, 100). Left moves from (100, 100) to (200, 0) and right from (300, 100) to (200,
        // 200), and both end at 90°.
        GroupRotator.rotateConnected(puzzles, connect);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(200, left.getX(), 0.01);
        assertEquals(0, left.getY(), 0.01);
        assertEquals(200, right.getX(), 0.01);
        assertEquals(200, right.getY(), 0.01);
        assertEquals(90, left.getDegrees(), 0.01);
        assertEquals(90, right.getDegrees(), 0.01);

        // Moving lone to the end makes it the last piece, so the next call turns it alone. Its
        // 270° wraps to 0 and its x stays 700.
        puzzles.add(puzzles.remove(0));
        GroupRotator.rotateConnected(puzzles, connect);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(700, lone.getX(), 0.01);
        assertEquals(0, lone.getDegrees(), 0.01);
    }
}
