/*
 * Tests ConnectGroups, which keeps pieces in indexed groups inside a Connect. It builds groups
 * from each piece's stored connect number and links pairs so that groups start, grow and merge. It
 * also writes group indexes back onto the pieces, with -1 for a piece in no group.
 */
package com.belrivo.ninjamaskpuzzle.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrivo.ninjamaskpuzzle.model.Connect;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectGroupsTest {

    static Puzzle piece(int sequence, int connectNumber) {
        // Piece x is sequence × 10, and connect number -1 means the piece is in no group.
        Puzzle puzzle = new Puzzle(sequence * 10f, 0f, false, connectNumber);
        puzzle.setSequence(sequence);
        return puzzle;
    }

    @Test
    public void createConnectGroupsPiecesByTheirStoredNumbers() {
        Puzzle a = piece(0, -1);
        Puzzle b = piece(1, 0);
        Puzzle c = piece(2, 2);
        Puzzle d = piece(3, 0);
        Connect connect = ConnectGroups.createConnect(Arrays.asList(a, b, c, d));
        // Group slots follow the numbers. b and d (number 0) fill slot 0 in list order and c
        // (number 2) fills slot 2. Slot 1 stays as an empty list rather than being dropped, and a
        // (-1) is left out.
        assertEquals(Arrays.asList(Arrays.asList(b, d), Arrays.asList(), Arrays.asList(c)), connect.getList());
        assertEquals(-1, ConnectGroups.indexOfGroup(connect, a));
        assertEquals(2, ConnectGroups.indexOfGroup(connect, c));
        // When every piece has -1, no group is created at all.
        assertTrue(ConnectGroups.createConnect(Arrays.asList(piece(0, -1), piece(1, -1))).getList().isEmpty());
    }

    @Test
    public void linkStartsJoinsAndMergesGroupsAndRenumbers() {
        List<Puzzle> pieces = new ArrayList<>();
        for (int sequence = 0; sequence < 6; sequence++) {
            pieces.add(piece(sequence, -1));
        }
        Connect connect = new Connect(new ArrayList<>());
        ConnectGroups.linkPuzzles(connect, pieces.get(0), pieces.get(1));
        ConnectGroups.linkPuzzles(connect, pieces.get(2), pieces.get(3));
        // Linking two loose pairs opens two new groups in link order, each holding its pair in
        // argument order.
        assertEquals(Arrays.asList(pieces.subList(0, 2), pieces.subList(2, 4)), connect.getList());

        // Linking a loose piece to a grouped one appends it to that group, whichever argument is
        // the loose one.
        ConnectGroups.linkPuzzles(connect, pieces.get(4), pieces.get(1));
        ConnectGroups.linkPuzzles(connect, pieces.get(3), pieces.get(5));
        assertEquals(Arrays.asList(pieces.get(0), pieces.get(1), pieces.get(4)), connect.getListWithIndex(0));
        assertEquals(Arrays.asList(pieces.get(2), pieces.get(3), pieces.get(5)), connect.getListWithIndex(1));

        // Linking two pieces already in one group changes nothing.
        ConnectGroups.linkPuzzles(connect, pieces.get(0), pieces.get(4));
        assertEquals(2, connect.getList().size());

        ConnectGroups.linkPuzzles(connect, pieces.get(5), pieces.get(4));
        assertEquals(1, connect.getList().size());
        // A merge lists the first argument's group (2, 3, 5) before the second's (0, 1, 4). As the
        // only group left, it sits at index 0.
        assertEquals(Arrays.asList(pieces.get(2), pieces.get(3), pieces.get(5), pieces.get(0), pieces.get(1),
                pieces.get(4)), connect.getListWithIndex(0));

        Puzzle loose = piece(6, -1);
        ConnectGroups.assignGroupNumbers(connect, pieces);
        ConnectGroups.assignGroupNumbers(connect, Arrays.asList(loose));
        for (Puzzle puzzle : pieces) {
            assertEquals(0, (int) puzzle.getConnectNumber());
        }
        // Every piece of the merged group gets index 0, while a piece found in no group gets -1.
        assertEquals(-1, (int) loose.getConnectNumber());
    }
}
