/*
 * Runs a PuzzleStep through a fixed build order; setSetup must be called first, since both other
 * methods dereference the field. Sequences are assigned before bitmaps and anchors, which look
 * pieces up by sequence. Bitmaps are assigned before the centre steps, which read a bitmap's
 * width.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

public class PuzzleManager {

    private PuzzleStep setup;

    public List<Puzzle> getPuzzles() {
        return setup.getPuzzles();
    }

    public void setSetup(PuzzleStep setup) {
        this.setup = setup;
    }

    public void runSteps() {
        setup.prepare();
        setup.createPuzzles();
        setup.assignSequences();
        setup.assignBitmaps();
        setup.loadCoordinatesX();
        setup.loadCoordinatesY();
        setup.computeAnchorX();
        setup.computeAnchorY();
        setup.loadDegrees();
        setup.computeCenterX();
        setup.computeCenterY();
        setup.loadAnchorFlags();
        setup.loadConnectNumbers();
        setup.computeIndexLeft();
        setup.computeIndexTop();
    }
}
