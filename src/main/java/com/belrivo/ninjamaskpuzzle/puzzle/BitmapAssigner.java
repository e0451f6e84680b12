/*
 * Gives each piece the bitmap whose list index equals its sequence. Sequences must therefore be
 * set first, and the list must hold an entry for every sequence, or List.get throws.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import android.graphics.Bitmap;

import com.annimon.stream.function.Consumer;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

final class BitmapAssigner implements Consumer {

    private final List bitmaps;

    private BitmapAssigner(List bitmaps) {
        this.bitmaps = bitmaps;
    }

    public static Consumer of(List bitmaps) {
        return new BitmapAssigner(bitmaps);
    }

    @Override
    public void accept(Object o) {
        ((Puzzle)o).setBitmap((Bitmap) bitmaps.get(((Puzzle)o).getSequence()));
    }
}
