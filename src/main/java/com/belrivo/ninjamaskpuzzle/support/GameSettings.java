/*
 * Holds the chosen puzzle options and source bitmap in one process-wide instance, created on the
 * first getInstance call. Every screen that sets options and every screen that reads them share
 * this state. Defaults are MEDIUM level, PORTRAIT orientation, grid size 3 and rotation off.
 * Orientation has no setter, so it stays PORTRAIT.
 */
package com.belrivo.ninjamaskpuzzle.support;

import android.graphics.Bitmap;

import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;

public class GameSettings {
    private static GameSettings instance;
    /**
     * Stays null until setBitmap is called.
     */
    private Bitmap bitmap;
    private Level level;
    private Orientation orientation;
    private Rotate rotate;
    private int gridSize;

    private GameSettings() {
        level = Level.MEDIUM;
        orientation = Orientation.PORTRAIT;
        gridSize = 3;
        rotate = Rotate.ROTATE_OFF;
    }

    public static GameSettings getInstance() {
        if (instance==null)
            instance = new GameSettings();
        return instance;
    }

    /**
     * Stores any int as given; no range is enforced here.
     */
    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setRotate(Rotate rotate) {
        this.rotate = rotate;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Level getLevel() {
        return level;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public Rotate getRotate() {
        return rotate;
    }

    public int getGridSize() {
        return gridSize;
    }
}
