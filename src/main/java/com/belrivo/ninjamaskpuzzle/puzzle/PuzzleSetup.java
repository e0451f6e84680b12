/*
 * Builds the pieces for one set of Parameters and restores their saved state. Pieces live in the
 * inherited puzzles list in row-major order, with sequence equal to list index, and the helper
 * consumers use that sequence to pick bitmaps, neighbours and preference keys. Saved values come
 * from the app's private SharedPreferences under keys that end in gameKey plus the sequence.
 */
package com.belrivo.ninjamaskpuzzle.puzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.belrivo.ninjamaskpuzzle.edge.ShapeFactory;
import com.belrivo.ninjamaskpuzzle.logic.ParametersCodec;
import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.model.Puzzle;

import java.util.List;

public class PuzzleSetup extends PuzzleStep {

    private Context context;
    private Parameters parameters;
    public SharedPreferences preferences;
    public String gameKey;

    public PuzzleSetup(Context context, Parameters parameters) {
        this.context = context;
        this.parameters = parameters;
        this.gameKey = ParametersCodec.toKey(parameters);
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }


    @Override
    public void loadAnchorFlags() {
        Stream.of(puzzles).forEach(AnchorFlagLoader.of(this));
    }

    @Override
    public void computeAnchorX() {
        // The first column sits half a cell right of shiftX, and each later column adds one
        // cellSize. With shiftX 10 and cellSize 100, the columns get 60, 160 and 260.
        float anchorX = parameters.getShiftX() + parameters.getHalfCellSize();
        float spacing = parameters.getCellSize();
        Stream.of(puzzles).forEach(AnchorXSetter.of(this, parameters.getPuzzleSize(), anchorX, spacing));
    }

    @Override
    public void computeAnchorY() {
        Stream.of(puzzles).forEach(AnchorYSetter.of(parameters.getShiftY() + parameters.getHalfCellSize(), parameters.getCellSize(), parameters.getPuzzleSize()));
    }

    @Override
    public void assignBitmaps() {
        List<Bitmap> bitmaps = ShapeFactory.create(context, parameters);
        Stream.of(puzzles).forEach(BitmapAssigner.of(bitmaps));
    }

    @Override
    public void computeCenterX() {
        // All pieces use the width of the first bitmap, so the list must be non-empty and its
        // bitmaps must already be assigned.
        float puzzleWidth = puzzles.get(0).getBitmap().getWidth();
        Stream.of(puzzles).forEach(CenterXSetter.of(parameters.getPuzzleSize(), puzzleWidth));
    }

    @Override
    public void computeCenterY() {
        float centerCoordinate;
        float puzzleWidth = puzzles.get(0).getBitmap().getWidth();
        int puzzleSize = parameters.getPuzzleSize();
        int seq = 0;
        // Walks the grid in the same row-major order the pieces were created in, so seq tracks
        // each piece's list index. With width 100, row 0 gets 30, the last row 70 and the middle
        // rows 50; with puzzleSize 1, the single row counts as first.
        for (int row = 0; row < puzzleSize; row++) {
            for (int col = 0; col < puzzleSize; col++) {
                // pieces in the first and last row have their center shifted by a fifth of the width
                if (row == 0) {
                    centerCoordinate = puzzleWidth / 2f - puzzleWidth / 5f;
                } else if (row == puzzleSize - 1) {
                    centerCoordinate = puzzleWidth / 2f + puzzleWidth / 5f;
                } else centerCoordinate = puzzleWidth / 2f;
                puzzles.get(seq++).setCenterY(centerCoordinate);
            }
        }

    }

    /**
     * Chooses by column (sequence modulo puzzleSize): 0.3 of the width for the first column, 0.7
     * for the last and 0.5 otherwise. The first test wins, so with puzzleSize 1 every piece gets
     * 0.3.
     */
    static void centerPuzzleX(int puzzleSize, float puzzleWidth, Puzzle puzzle) {
        if (puzzle.getSequence() % puzzleSize == 0) {
            puzzle.setCenterX(puzzleWidth / 2f - puzzleWidth / 5f);
        } else if (puzzle.getSequence() % puzzleSize == puzzleSize - 1) {
            puzzle.setCenterX(puzzleWidth / 2f + puzzleWidth / 5f);
        } else puzzle.setCenterX(puzzleWidth / 2f);
    }

    @Override
    public void loadConnectNumbers() {
        Stream.of(puzzles).forEach(ConnectNumberLoader.of(this));
    }

    @Override
    public void loadCoordinatesX() {
        Stream.of(puzzles).forEach(XCoordinateLoader.of(this));
    }

    @Override
    public void loadCoordinatesY() {
        Stream.of(puzzles).forEach(YCoordinateLoader.of(this));
    }

    @Override
    public void loadDegrees() {
        Stream.of(puzzles).forEach(DegreesLoader.of(this));
    }

    @Override
    public void createPuzzles() {
        int puzzleSize = parameters.getPuzzleSize();
        // Adds puzzleSize squared pieces to the list without clearing it first.
        IntStream.range(0, puzzleSize * puzzleSize).forEach(CreatePuzzleConsumer.of(this));
    }

    @Override
    public void computeIndexLeft() {
        int puzzleSize = parameters.getPuzzleSize();
        int column = -1;
        int row = 0;
        // setIndexLeft receives the row number: column counts up to puzzleSize - 1, then wraps to
        // 0 while row advances. With puzzleSize 3, indices 0 to 2 get row 0 and 3 to 5 get row 1,
        // the same as i / puzzleSize.
        for (int i = 0; i < puzzles.size(); i++) {
            if (column < puzzleSize - 1) {
                column++;
            } else {
                row++;
                column = 0;
            }
            puzzles.get(i).setIndexLeft(row);
        }
    }

    @Override
    public void computeIndexTop() {
        int puzzleSize = parameters.getPuzzleSize();
        int column = -1;
        // The same counter without a row, so setIndexTop receives the column, equal to i %
        // puzzleSize.
        for (int i = 0; i < puzzles.size(); i++) {
            if (column < puzzleSize - 1) {
                column++;
            } else {
                column = 0;
            }
            puzzles.get(i).setIndexTop(column);

        }
    }

    @Override
    public void assignSequences() {
        IntStream.range(0, puzzles.size()).
                forEach(SequenceAssigner.of(this));
    }

    /**
     * A piece outside the first column reads the anchor of the piece at sequence - 1, which must
     * already be set. This holds because forEach walks the list in order and sequence equals list
     * index.
     */
    static void anchorPuzzleX(PuzzleSetup setup, int puzzleSize, float anchorX, float spacing, Puzzle puzzle) {
        if (puzzle.getSequence() % puzzleSize == 0) {
            puzzle.setAnchorX(anchorX);
        } else {
            puzzle.setAnchorX(setup.puzzles.get(puzzle.getSequence() - 1).getAnchorX() + spacing);
        }
    }

}
