/*
 * Bundles the settings of one puzzle session with board geometry derived from them. The
 * constructor stores the picture number, level, orientation, rotation, size and daily flag. It
 * then asks BoardMetrics for the board's left and top offsets, which depend on the orientation,
 * and for the cell size, which depends on the puzzle size, and halves the cell size for later use.
 * The class is Serializable and keeps no reference to the Context, which is read only during
 * construction.
 */
package com.belrivo.ninjamaskpuzzle.model;

import android.content.Context;

import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.logic.BoardMetrics;

import java.io.Serializable;

/**
 * Model
 */
public class Parameters implements Serializable {

    private String pictureNumber;
    private Level level;
    private Orientation orientation;
    private Rotate rotate;
    private int puzzleSize;
    private boolean dailyPuzzle;
    private float cellSize;
    private float halfCellSize;
    private float shiftX;
    private float shiftY;

    public Parameters(Context context, String pictureNumber, Level level, Orientation orientation, Rotate rotate, int puzzleSize,
                      boolean dailyPuzzle) {
        this.pictureNumber = pictureNumber;
        this.level = level;
        this.orientation = orientation;
        this.rotate = rotate;
        this.puzzleSize = puzzleSize;
        this.dailyPuzzle = dailyPuzzle;

        // Orientation must already be known here, because both offsets are looked up by it.
        shiftX = BoardMetrics.leftOffset(context, orientation);
        shiftY = BoardMetrics.topOffset(context, orientation);
        // These values are derived only once. setPuzzleSize does not recompute cellSize, and
        // setCellSize does not update halfCellSize, so callers that change one must set the
        // related fields as well.
        cellSize = BoardMetrics.cellSize(context, puzzleSize);
        // Cached half of the cell size; for example, a cell size of 120 gives 60. RectPuzzle
        // subtracts and adds this value around a piece's centre to get its bounds.
        halfCellSize = cellSize / 2;
    }

    public float getCellSize() {
        return cellSize;
    }

    public float getHalfCellSize() {
        return halfCellSize;
    }

    public Level getLevel() {
        return level;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public String getPictureNumber() {
        return pictureNumber;
    }

    public int getPuzzleSize() {
        return puzzleSize;
    }

    public Rotate getRotate() {
        return rotate;
    }

    public float getShiftX() {
        return shiftX;
    }

    public float getShiftY() {
        return shiftY;
    }

    public boolean isDailyPuzzle() {
        return dailyPuzzle;
    }

    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
    }

    public void setDailyPuzzle(boolean dailyPuzzle) {
        this.dailyPuzzle = dailyPuzzle;
    }

    public void setHalfCellSize(float halfCellSize) {
        this.halfCellSize = halfCellSize;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setPictureNumber(String pictureNumber) {
        this.pictureNumber = pictureNumber;
    }

    public void setPuzzleSize(int puzzleSize) {
        this.puzzleSize = puzzleSize;
    }

    public void setRotate(Rotate rotate) {
        this.rotate = rotate;
    }

    public void setShiftX(float shiftX) {
        this.shiftX = shiftX;
    }

    public void setShiftY(float shiftY) {
        this.shiftY = shiftY;
    }
}
