/*
 * Holds the list of pieces one game is built from and declares the steps that fill it in: prepare
 * makes the list, createPuzzles appends to it, and subclasses supply every other step.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps that PuzzleManager runs, in its order, to build the pieces of one game.
 */
public abstract class PuzzleStep {

    /**
     * Public, and null until prepare runs, so anything that reads it earlier gets null.
     */
    public List<Puzzle> puzzles;

    /**
     * Hands out the live list, so callers see, and can change, the steps' pieces.
     */
    public List<Puzzle> getPuzzles() {
        return puzzles;
    }

    /**
     * Starts the list empty; createPuzzles appends to it.
     */
    public void prepare() {
        puzzles = new ArrayList<>();
    }

    public abstract void createPuzzles();

    public abstract void assignSequences();

    public abstract void assignBitmaps();

    public abstract void loadCoordinatesX();

    public abstract void loadCoordinatesY();

    public abstract void computeAnchorX();

    public abstract void computeAnchorY();

    public abstract void loadDegrees();

    public abstract void computeCenterX();

    public abstract void computeCenterY();

    public abstract void loadAnchorFlags();

    public abstract void loadConnectNumbers();

    public abstract void computeIndexLeft();

    public abstract void computeIndexTop();
}
