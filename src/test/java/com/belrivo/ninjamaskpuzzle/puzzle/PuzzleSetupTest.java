/*
 * Robolectric tests, run with native graphics so that bitmaps are really drawn, check how a 3-by-3
 * puzzle is set up from Parameters. Before each test, a solid red picture is put into the
 * GameSettings singleton, and the pixel checks below expect that colour. The first test saves
 * state for piece 4 in shared preferences under keys built from ParametersCodec.toKey, then checks
 * that PuzzleGenerator lays every piece out on the grid and restores the saved state only for that
 * piece. The second test checks that each PieceShape cuts nine square masked bitmaps and draws a
 * preview of the requested size.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.belrivo.ninjamaskpuzzle.edge.BulgeEdgeShape;
import com.belrivo.ninjamaskpuzzle.edge.CurvedPieceShape;
import com.belrivo.ninjamaskpuzzle.edge.NotchEdgeShape;
import com.belrivo.ninjamaskpuzzle.edge.PieceShape;
import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.enums.Orientation;
import com.belrivo.ninjamaskpuzzle.enums.Rotate;
import com.belrivo.ninjamaskpuzzle.generator.PuzzleGenerator;
import com.belrivo.ninjamaskpuzzle.logic.ParametersCodec;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;
import com.belrivo.ninjamaskpuzzle.support.GameSettings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleSetupTest {

    /**
     * The application context is shared by the preference writes and the generator, so both read
     * and write the same preference file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void redPicture() {
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        GameSettings.getInstance().setBitmap(picture);
    }

    /**
     * All arguments are fixed, so ParametersCodec.toKey gives the same key here as inside the
     * generator; the grid is 3 by 3, as the nine pieces checked below show.
     */
    private Parameters parameters(Level level) {
        return new Parameters(context, "puzzles/picture2.png", level, Orientation.PORTRAIT, Rotate.ROTATE_OFF, 3, false);
    }

    @Test
    public void setupPlacesAnchorsCentresAndIndexesOnTheGridAndLoadsSavedState() {
        Parameters parameters = parameters(Level.MEDIUM);
        String key = ParametersCodec.toKey(parameters);
        // Each key is the prefix, then the codec key, then the piece index, for example
        // "pref_key_degrees" + key + "4". commit() writes synchronously, so the values are in
        // place before generate reads them.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putFloat("pref_key_coordinates_x" + key + 4, 123f).putFloat("pref_key_degrees" + key + 4, 180f)
                .putBoolean("pref_key_anchor" + key + 4, true).putInt("connect_number" + key + 4, 2).commit();

        List<Puzzle> puzzles = PuzzleGenerator.generate(context, parameters);
        assertEquals(9, puzzles.size());
        float cell = parameters.getCellSize();
        float width = puzzles.get(0).getBitmap().getWidth();
        // Centres are measured in the piece bitmap's own width, not in cell units: for a width of
        // 500 they are 150, 250 and 350.
        float[] centres = {width / 2 - width / 5, width / 2, width / 2 + width / 5};
        for (int index = 0; index < 9; index++) {
            Puzzle puzzle = puzzles.get(index);
            int row = index / 3;
            int column = index % 3;
            assertEquals(index, puzzle.getSequence());
            // For example, with a cell of 100 and a shift of 10, column 2 gives an anchor of 10 +
            // 50 + 200 = 260.
            assertEquals(parameters.getShiftX() + cell / 2 + column * cell, puzzle.getAnchorX(), 0.01);
            assertEquals(parameters.getShiftY() + cell / 2 + row * cell, puzzle.getAnchorY(), 0.01);
            assertEquals(centres[column], puzzle.getCenterX(), 0.01);
            assertEquals(centres[row], puzzle.getCenterY(), 0.01);
            assertEquals(row, (int) puzzle.getIndexLeft());
            assertEquals(column, (int) puzzle.getIndexTop());
            // Pieces with no saved state keep their defaults: x 0, 0 degrees, no anchor and a
            // connect number of -1.
            assertEquals(index == 4 ? 123f : 0f, puzzle.getX(), 0);
            assertEquals(index == 4 ? 180f : 0f, puzzle.getDegrees(), 0);
            assertEquals(index == 4, puzzle.isAnchor());
            assertEquals(index == 4 ? 2 : -1, (int) puzzle.getConnectNumber());
        }
    }

    @Test
    public void eachEdgeStyleCutsMaskedPiecesOfTheCellSizeAndAPreviewOfTheImage() {
        Parameters parameters = parameters(Level.EASY);
        // Pieces are larger than a cell so that their edge shapes fit; the result is truncated, so
        // a cell of 90 gives 149.
        int side = (int) (parameters.getCellSize() * 1.666f);
        PieceShape[] shapes = {new CurvedPieceShape(context, parameters), new NotchEdgeShape(context, parameters),
                new BulgeEdgeShape(context, parameters)};
        for (PieceShape shape : shapes) {
            List<Bitmap> pieces = shape.createPieces();
            assertEquals(9, pieces.size());
            for (Bitmap piece : pieces) {
                assertEquals(side, piece.getWidth());
                assertEquals(side, piece.getHeight());
            }
            Bitmap corner = pieces.get(0);
            // Piece 0 is the top-left corner, and a pixel near its far corner lies outside the
            // mask, so it must be fully transparent.
            assertEquals(0, Color.alpha(corner.getPixel(side - 2, side - 2)));
            // A pixel a quarter of the way in lies inside the piece body; the loose bounds allow
            // for scaling while still requiring the red picture.
            int inside = corner.getPixel(side / 4, side / 4);
            assertTrue(Color.alpha(inside) == 255 && Color.red(inside) > 200 && Color.green(inside) < 60);
        }
        // These shapes are built without a context, from what the test passes as 3 and 300f, and
        // the check is only that the preview is 300 by 300.
        for (PieceShape preview : new PieceShape[] {new CurvedPieceShape(3, 300f), new NotchEdgeShape(3, 300f),
                new BulgeEdgeShape(3, 300f)}) {
            Bitmap outline = preview.renderPreview();
            assertEquals(300, outline.getWidth());
            assertEquals(300, outline.getHeight());
        }
    }
}
