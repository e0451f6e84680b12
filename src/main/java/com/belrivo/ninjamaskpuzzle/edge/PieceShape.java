/*
 * Cuts a square source image into a puzzleSize by puzzleSize grid of jigsaw pieces and can also
 * draw the grid's outlines. For each cell, buildCellPath picks a trace routine by the cell's place
 * (corner, border or inner), by row and column parity, and by puzzleSize parity. That routine
 * builds the outline from straight lines along the image border and from eight abstract edge hooks
 * that subclasses supply. Each piece lives in a square window of F_1_666 * pieceSize so its edges
 * can reach past the cell, and splitSource and renderPreview place these windows by the same rule.
 * createPieces crops each window, fills the cell path with it through an emboss filter and scales
 * the result to the cell size from Parameters.
 */
package com.belrivo.ninjamaskpuzzle.edge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.belrivo.ninjamaskpuzzle.model.Parameters;
import com.belrivo.ninjamaskpuzzle.support.GameSettings;

import java.util.ArrayList;
import java.util.List;

import static com.belrivo.ninjamaskpuzzle.data.INumbers.AMBIENT;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.AMBIENT_2;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.BLUR_RADIUS;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.BLUR_RADIUS_2;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DIRECTION_X;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DIRECTION_X_2;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DIRECTION_Y;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DIRECTION_Y_2;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DIRECTION_Z;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.DIRECTION_Z_2;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.F_0_333;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.F_0_666;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.F_1_666;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.SPECULAR;
import static com.belrivo.ninjamaskpuzzle.data.INumbers.SPECULAR_2;

public abstract class PieceShape {
	/**
	 * Number of rows and also of columns; the grid is always square.
	 */
	private int puzzleSize;
	/**
	 * Set only by the Context constructor; createPieces reads its bitmap, so pieces cannot be made
	 * from a shape built with the size-only constructor.
	 */
	private GameSettings imageSource;
	/**
	 * Also set only by the Context constructor; maskPieces reads the puzzle size and the cell size
	 * from it.
	 */
	private Parameters parameters;
	private float imageSize;
	/**
	 * Side of one cell in source pixels, as a float; for example, 800 / 3 gives 266.67, and the
	 * later int casts truncate sizes built from it.
	 */
	private float pieceSize;

	/**
	 * Sufficient for renderPreview, which uses only the three sizes.
	 */
	public PieceShape(final int puzzleSize, final float imageSize) {
		this.puzzleSize = puzzleSize;
		this.imageSize = imageSize;
		this.pieceSize = imageSize / puzzleSize;
	}

	public PieceShape(final Context context, final Parameters params) {
		this.parameters = params;
		this.puzzleSize = params.getPuzzleSize();

		// Get the image as the source for all created pieces..
		imageSource = GameSettings.getInstance();

		// Only the width is read, so the image is treated as a square: vertical windows use this
		// value too, and the bitmap must be at least as tall as it is wide.
		imageSize = imageSource.getBitmap().getWidth();

		pieceSize = imageSize / puzzleSize;
	}

	/**
	 * Branches are tested in order, so a corner never reaches the border cases, and puzzleSize 1
	 * gives only the top-left corner. Border and inner cells alternate between A- and B-style
	 * routines by row or column parity; on the last row and last column, the choice also depends
	 * on sizeValue. Example with puzzleSize 5: cell (4, 2) is on the bottom row with an even
	 * column and sizeValue 1, so traceEdgeBottomB runs.
	 */
	private Path buildCellPath(final int row, final int col) {
		Path path = new Path();
		int sizeValue = puzzleSize % 2;

		// Top Left Corner
		if (row == 0 && col == 0) traceCornerTopLeft(pieceSize, path);

		// Top Right Corner
		else if (row == 0 && col == puzzleSize - 1) {
			if (sizeValue == 0)
				traceCornerTopRightA(pieceSize, path);
			else
				traceCornerTopRightB(pieceSize, path);
		}

		// Bottom Left Corner
		else if (row == puzzleSize - 1 && col == 0) {
			if (sizeValue == 0) {
				traceCornerBottomLeftA(pieceSize, path);
			} else {
				traceCornerBottomLeftB(pieceSize, path);
			}

		}

		// Bottom Right Corner
		else if (row == puzzleSize - 1 && col == puzzleSize - 1) {
			if (sizeValue == 0) {
				traceCornerBottomRightA(pieceSize, path);
			} else {
				traceCornerBottomRightB(pieceSize, path);
			}
		}

		// Top Center
		else if (row == 0) {
			if (col % 2 == 0)
				traceEdgeTopA(pieceSize, path);
			else
				traceEdgeTopB(pieceSize, path);
		}

		// Bottom Center
		else if (row == puzzleSize - 1) {

            // Even column
            if (col % 2 == 0) {
                if (sizeValue == 0) {
                    traceEdgeBottomA(pieceSize, path);
                } else {
                    traceEdgeBottomB(pieceSize, path);
                }

                // Odd column
            } else {
                if (sizeValue == 0) {
                    traceEdgeBottomC(pieceSize, path);
                } else {
                    traceEdgeBottomD(pieceSize, path);
                }
            }

		}

		// Left
		else if (col == 0) {
			if (row % 2 == 0)
				traceEdgeLeftA(pieceSize, path);
			else
				traceEdgeLeftB(pieceSize, path);
		}

		// Right
		else if (col == puzzleSize - 1) {
			// Even row
			if (row % 2 == 0) {
                if (sizeValue == 0) {
                    traceEdgeRightA(pieceSize, path);
                } else {
                    traceEdgeRightB(pieceSize, path);
                }

                // Odd row
            } else {
                if (sizeValue == 0) {
                    traceEdgeRightC(pieceSize, path);
                } else {
                    traceEdgeRightD(pieceSize, path);
                }
            }

		}
		// Inner
		else {

			// Even row
			if (row % 2 == 0) {

                // Even column
                if (col % 2 == 0) {
                    traceInnerA(pieceSize, path);
                } else {
                    // Odd column
                    traceInnerB(pieceSize, path);
                }

                // Odd row
            } else {

                // Even column
                if (col % 2 == 0) {
                    traceInnerC(pieceSize, path);
                } else {
                    // Odd column
                    traceInnerD(pieceSize, path);
                }
            }
		}
		return path;
	}

	/**
	 * Straight line to the cell's lower-left corner shifted by dx and dy; lineToOffset and
	 * lineToTopRight do the same for the upper-left and upper-right corners, and traces use all
	 * three where a piece meets the image border.
	 */
	private void lineToBottomLeft(final float pieceSize, final Path path, final float dx, final float dy) {
		path.lineTo(0 + dx, pieceSize + dy);
	}

	private void lineToOffset(final Path path, final float dx, final float dy) {
		path.lineTo(0 + dx, 0 + dy);
	}

	private void lineToTopRight(final float pieceSize, final Path path, final float dx, final float dy) {
		path.lineTo(pieceSize + dx, 0 + dy);
	}

	/**
	 * Draws the outline of every piece onto one bitmap of the full image size.
	 */
	public Bitmap renderPreview() {
		// gPaint only composites the cached outline; gOutlinePaint strokes each outline one pixel
		// wide in opaque white.
		Paint gPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint gOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gOutlinePaint.setStyle(Paint.Style.STROKE);
		gOutlinePaint.setColor(0xffffffff);
		final int pieceOutlineThickness = 1;
		gOutlinePaint.setStrokeWidth(pieceOutlineThickness);

		// A new ARGB_8888 bitmap starts fully transparent, so the result holds only outlines.
		Bitmap mDrawBitmap = Bitmap.createBitmap((int) imageSize, (int) imageSize, Bitmap.Config.ARGB_8888);
		Canvas mDrawCanvas = new Canvas(mDrawBitmap);
		Path mDrawPath;
		Bitmap mBitmap;

		float top = 0.0F;
		float left = top;
		for (int row = 0; row < puzzleSize; row++) {
			// Window tops: row 0 starts at 0, row 1 at pieceSize - F_0_333 * pieceSize, each later
			// row pieceSize below the previous one, and the last row is anchored so its window
			// ends at imageSize. Example with imageSize 800 and puzzleSize 4 (pieceSize 200): 0,
			// 200 - F_0_333 * 200, that plus 200, then 800 - F_1_666 * 200. Because the last-row
			// test comes first, for puzzleSize 2 row 1 takes the anchored value.
			if (row == 0) {
				top = 0.0F;
			} else if (row == puzzleSize - 1) {
				top = imageSize - (F_1_666 * pieceSize);
			} else if (row == 1) {
				top = pieceSize - (F_0_333 * pieceSize);
			} else {
				top += pieceSize;
			}

			for (int col = 0; col < puzzleSize; col++) {
				// left is reset at column 0 because it still holds the previous row's last-column
				// value.
				if (col == 0) {
					left = 0.0F;
				} else if (col == puzzleSize - 1) {
					left = imageSize - (F_1_666 * pieceSize);
				} else if (col == 1) {
					left = pieceSize - (F_0_333 * pieceSize);
				} else {
					left += pieceSize;
				}

				// Each outline is stroked on its own window-sized bitmap in window coordinates,
				// then drawn at (left, top), matching the windows that splitSource crops.
				mDrawPath = buildCellPath(row, col);
				mBitmap = Bitmap.createBitmap((int) (pieceSize * F_1_666), (int) (pieceSize * F_1_666), Bitmap.Config.ARGB_8888);
				Canvas cacheCanvas = new Canvas(mBitmap);
				cacheCanvas.drawPath(mDrawPath, gOutlinePaint);

				mDrawCanvas.drawBitmap(mBitmap, left, top, gPaint);
				// The temporary bitmap is freed immediately; only mDrawBitmap is returned.
				mBitmap.recycle();
			}
		}
		return mDrawBitmap;
	}

	/**
	 * Starts a new contour at (dx, pieceSize + dy) and draws a straight lower side; bottom-row
	 * traces use it in place of a top hook because that side lies on the image border.
	 */
	private void drawHorizontalSegment(final float pieceSize, final Path path, final float dx, final float dy) {
		path.moveTo(0 + dx, pieceSize + dy);
		path.lineTo(pieceSize + dx, pieceSize + dy);
	}

	/**
	 * Cuts the source image into pieces and masks each one with its shape.
	 */


	public List<Bitmap> createPieces() {
		// splitSource must run first, because maskPieces fills each cell path with the matching
		// cropped window.
		Bitmap[][] imagePieces = splitSource();
		List<Bitmap> pieces = maskPieces(imagePieces);
		return pieces;
	}

	/**
	 * Splits the source image in the correct size pieces
	 */
	private Bitmap[][] splitSource() {
		// Bitmap.createBitmap with a region throws if the region passes the source edge; anchoring
		// the last row and column at imageSize minus the window side keeps those windows inside
		// the image.
		Bitmap mSourceImage  = imageSource.getBitmap();

		float top = 0.0f;
		float left = 0.0f;

		final Bitmap[][] pieces = new Bitmap[puzzleSize][puzzleSize];
		for (int row = 0; row < puzzleSize; row++) {

			// Same top and left rule as renderPreview; if the two drift apart, outlines stop
			// lining up with the pieces.
			if (row == 0) {
				top = 0.0f;
			} else if (row == puzzleSize - 1) {
				top = imageSize - (F_1_666 * pieceSize);
			} else if (row == 1) {
				top = pieceSize - (F_0_333 * pieceSize);
			} else {
				top += pieceSize;
			}

			for (int col = 0; col < puzzleSize; col++) {
				if (col == 0) {
					left = 0.0f;
				} else if (col == puzzleSize - 1) {
					left = imageSize - (F_1_666 * pieceSize);
				} else if (col == 1) {
					left = pieceSize - (F_0_333 * pieceSize);
				} else {
					left += pieceSize;
				}

				// Sizes are truncated to int, so a window may be a pixel smaller than F_1_666 *
				// pieceSize.
				pieces[row][col] = Bitmap.createBitmap(mSourceImage
					, (int) left
					, (int) top
					, (int) (pieceSize * F_1_666)
					, (int) (pieceSize * F_1_666));
			}
		}
		return pieces;
	}


	private List<Bitmap> maskPieces(Bitmap[][] pieces) {
		// Filled row by row, so a piece's index is row * puzzleSize + col; for example, row 2,
		// column 1 of a 4 by 4 puzzle is index 9.
		final List<Bitmap> maskedPieces
			= new ArrayList<Bitmap>(puzzleSize * puzzleSize);


		// The default paint style is fill, so only pixels inside the cell path are painted and the
		// rest of each piece bitmap stays transparent.
		Paint gPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Puzzles with up to 8 pieces per side use the first set of emboss constants; larger
		// puzzles use the _2 set.
		if (parameters.getPuzzleSize() <= 8) {
			gPaint.setMaskFilter(new EmbossMaskFilter(new float[]
				{DIRECTION_X, DIRECTION_Y, DIRECTION_Z}, AMBIENT, SPECULAR, BLUR_RADIUS));
		} else {
			gPaint.setMaskFilter(new EmbossMaskFilter(new float[]
				{DIRECTION_X_2, DIRECTION_Y_2, DIRECTION_Z_2}, AMBIENT_2, SPECULAR_2, BLUR_RADIUS_2));
		}

		for (int row = 0; row < puzzleSize; row++) {
			for (int col = 0; col < puzzleSize; col++) {
				Path mDrawPath = buildCellPath(row, col);
				// Path coordinates are window-local and the shader maps the window bitmap from the
				// same origin, so each piece shows its own part of the image; CLAMP repeats edge
				// pixels wherever the path strays past the bitmap.
				gPaint.setShader(new BitmapShader(pieces[row][col]
					, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

				Bitmap mBitmap = Bitmap.createBitmap((int) (pieceSize * F_1_666)
					, (int) (pieceSize * F_1_666), Bitmap.Config.ARGB_8888);

				Canvas cacheCanvas = new Canvas(mBitmap);
				cacheCanvas.drawPath(mDrawPath, gPaint);

				// Draw/save this piece
				maskedPieces.add(Bitmap.createScaledBitmap(mBitmap, (int) (parameters.getCellSize() * F_1_666)
					, (int) (parameters.getCellSize() * F_1_666), true));
				// The unscaled piece is freed once its scaled copy exists.
				mBitmap.recycle();
			}
		}

		return maskedPieces;
	}

	/**
	 * Bottom-left corner, with the cell F_0_666 * pieceSize down the window: straight lower side,
	 * hooked right side, hooked upper side from right to left, then a straight left side back to
	 * the start. The A and B forms differ only in the right-side hook.
	 */
	private void traceCornerBottomLeftA(final float pieceSize, final Path path) {
		drawHorizontalSegment(pieceSize, path, 0, F_0_666 * pieceSize);
		drawRightSegmentA(pieceSize, path, 0, F_0_666 * pieceSize);
		drawBottomSegmentB(pieceSize, path, 0, -F_0_333 * pieceSize);
		lineToBottomLeft(pieceSize, path, 0, F_0_666 * pieceSize);
	}

	private void traceCornerBottomLeftB(final float pieceSize, final Path path) {
		drawHorizontalSegment(pieceSize, path, 0, F_0_666 * pieceSize);
		drawRightSegmentB(pieceSize, path, 0, F_0_666 * pieceSize);
		drawBottomSegmentB(pieceSize, path, 0, -F_0_333 * pieceSize);
		lineToBottomLeft(pieceSize, path, 0, F_0_666 * pieceSize);
	}

	/**
	 * Bottom-right corner, with the cell shifted F_0_666 * pieceSize right and down: straight
	 * lower and right sides, then hooked upper and left sides, using the A hooks here and the B
	 * hooks in traceCornerBottomRightB.
	 */
	private void traceCornerBottomRightA(final float pieceSize
		, final Path path) {
		drawHorizontalSegment(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_666);
		lineToTopRight(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_666);
		drawBottomSegmentA(pieceSize, path, pieceSize * F_0_666, -pieceSize * F_0_333);
		drawLeftSegmentA(pieceSize, path, -pieceSize * F_0_333, pieceSize * F_0_666);
	}

	private void traceCornerBottomRightB(final float pieceSize
		, final Path path) {
		drawHorizontalSegment(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_666);
		lineToTopRight(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_666);
		drawBottomSegmentB(pieceSize, path, pieceSize * F_0_666, -pieceSize * F_0_333);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_333, pieceSize * F_0_666);
	}

	/**
	 * Top-left corner at the window origin: hooked lower and right sides, then straight upper and
	 * left sides along the image border.
	 */
	private void traceCornerTopLeft(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, 0, 0);
		drawRightSegmentB(pieceSize, path, 0, 0);
		lineToOffset(path, 0, 0);
		lineToBottomLeft(pieceSize, path, 0, 0);
	}

	/**
	 * Top-right corner, shifted F_0_666 * pieceSize right: hooked lower side, straight right and
	 * upper sides, hooked left side; the A and B forms differ only in the lower-side hook.
	 */
	private void traceCornerTopRightA(final float pieceSize, final Path path) {
		drawTopSegmentA(pieceSize, path, pieceSize * F_0_666, 0);
		lineToTopRight(pieceSize, path, pieceSize * F_0_666, 0);
		lineToOffset(path, pieceSize * F_0_666, 0);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_333, 0);
	}

	private void traceCornerTopRightB(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, pieceSize * F_0_666, 0);
		lineToTopRight(pieceSize, path, pieceSize * F_0_666, 0);
		lineToOffset(path, pieceSize * F_0_666, 0);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_333, 0);
	}

	/**
	 * Bottom-row cells between the corners, shifted F_0_333 * pieceSize right and F_0_666 *
	 * pieceSize down. The right and left hooks are A in BottomA and BottomC and B in BottomB and
	 * BottomD; the upper-side hook is B in the A and B forms and A in the C and D forms.
	 */
	private void traceEdgeBottomA(final float pieceSize, final Path path) {
		drawHorizontalSegment(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_666);
		drawRightSegmentA(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_666);
		drawBottomSegmentB(pieceSize, path, pieceSize * F_0_333, -pieceSize * F_0_333);
		drawLeftSegmentA(pieceSize, path, -pieceSize * F_0_666, pieceSize * F_0_666);
	}

	private void traceEdgeBottomB(final float pieceSize, final Path path) {
		drawHorizontalSegment(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_666);
		drawRightSegmentB(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_666);
		drawBottomSegmentB(pieceSize, path, pieceSize * F_0_333, -pieceSize * F_0_333);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_666, pieceSize * F_0_666);
	}

	private void traceEdgeBottomC(final float pieceSize, final Path path) {
		drawHorizontalSegment(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_666);
		drawRightSegmentA(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_666);
		drawBottomSegmentA(pieceSize, path, pieceSize * F_0_333, -pieceSize * F_0_333);
		drawLeftSegmentA(pieceSize, path, -pieceSize * F_0_666, pieceSize * F_0_666);
	}

	private void traceEdgeBottomD(final float pieceSize, final Path path) {
		drawHorizontalSegment(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_666);
		drawRightSegmentB(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_666);
		drawBottomSegmentA(pieceSize, path, pieceSize * F_0_333, -pieceSize * F_0_333);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_666, pieceSize * F_0_666);
	}

	/**
	 * Left-column cells, shifted F_0_333 * pieceSize down, end with a straight left side; LeftA
	 * and LeftB differ only in the right-side hook.
	 */
	private void traceEdgeLeftA(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, 0, pieceSize * F_0_333);
		drawRightSegmentB(pieceSize, path, 0, pieceSize * F_0_333);
		drawBottomSegmentB(pieceSize, path, 0, -pieceSize * F_0_666);
		lineToBottomLeft(pieceSize, path, 0, pieceSize * F_0_333);
	}

	private void traceEdgeLeftB(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, 0, pieceSize * F_0_333);
		drawRightSegmentA(pieceSize, path, 0, pieceSize * F_0_333);
		drawBottomSegmentB(pieceSize, path, 0, -pieceSize * F_0_666);
		lineToBottomLeft(pieceSize, path, 0, pieceSize * F_0_333);
	}

	/**
	 * Right-column cells, shifted F_0_666 * pieceSize right and F_0_333 * pieceSize down, have a
	 * straight right side. RightA and RightC use the A lower and upper hooks, RightB and RightD
	 * the B ones; the left hook is B in RightA and RightB and A in RightC and RightD.
	 */
	private void traceEdgeRightA(final float pieceSize, final Path path) {
		drawTopSegmentA(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_333);
		lineToTopRight(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_333);
		drawBottomSegmentA(pieceSize, path, pieceSize * F_0_666, -pieceSize * F_0_666);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_333, pieceSize * F_0_333);
	}

	private void traceEdgeRightB(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_333);
		lineToTopRight(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_333);
		drawBottomSegmentB(pieceSize, path, pieceSize * F_0_666, -pieceSize * F_0_666);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_333, pieceSize * F_0_333);
	}

	private void traceEdgeRightC(final float pieceSize, final Path path) {
		drawTopSegmentA(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_333);
		lineToTopRight(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_333);
		drawBottomSegmentA(pieceSize, path, pieceSize * F_0_666, -pieceSize * F_0_666);
		drawLeftSegmentA(pieceSize, path, -pieceSize * F_0_333, pieceSize * F_0_333);
	}

	private void traceEdgeRightD(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_333);
		lineToTopRight(pieceSize, path, pieceSize * F_0_666, pieceSize * F_0_333);
		drawBottomSegmentB(pieceSize, path, pieceSize * F_0_666, -pieceSize * F_0_666);
		drawLeftSegmentA(pieceSize, path, -pieceSize * F_0_333, pieceSize * F_0_333);
	}

	/**
	 * Top-row cells, shifted F_0_333 * pieceSize right, have a straight upper side; TopA and TopB
	 * differ only in the lower-side hook.
	 */
	private void traceEdgeTopA(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, pieceSize * F_0_333, 0);
		drawRightSegmentB(pieceSize, path, pieceSize * F_0_333, 0);
		lineToOffset(path, pieceSize * F_0_333, 0);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_666, 0);
	}

	private void traceEdgeTopB(final float pieceSize, final Path path) {
		drawTopSegmentA(pieceSize, path, pieceSize * F_0_333, 0);
		drawRightSegmentB(pieceSize, path, pieceSize * F_0_333, 0);
		lineToOffset(path, pieceSize * F_0_333, 0);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_666, 0);
	}

	/**
	 * Inner cells sit F_0_333 * pieceSize in from the window's top and left, with all four sides
	 * hooked. InnerA uses every B hook and InnerD every A hook; InnerB uses A for the lower and
	 * upper sides, and InnerC uses A for the right and left sides.
	 */
	private void traceInnerA(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_333);
		drawRightSegmentB(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_333);
		drawBottomSegmentB(pieceSize, path, pieceSize * F_0_333, -pieceSize * F_0_666);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_666, pieceSize * F_0_333);
	}

	private void traceInnerB(final float pieceSize, final Path path) {
		drawTopSegmentA(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_333);
		drawRightSegmentB(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_333);
		drawBottomSegmentA(pieceSize, path, pieceSize * F_0_333, -pieceSize * F_0_666);
		drawLeftSegmentB(pieceSize, path, -pieceSize * F_0_666, pieceSize * F_0_333);
	}

	private void traceInnerC(final float pieceSize, final Path path) {
		drawTopSegmentB(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_333);
		drawRightSegmentA(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_333);
		drawBottomSegmentB(pieceSize, path, pieceSize * F_0_333, -pieceSize * F_0_666);
		drawLeftSegmentA(pieceSize, path, -pieceSize * F_0_666, pieceSize * F_0_333);
	}

	private void traceInnerD(final float pieceSize, final Path path) {
		drawTopSegmentA(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_333);
		drawRightSegmentA(pieceSize, path, pieceSize * F_0_333, pieceSize * F_0_333);
		drawBottomSegmentA(pieceSize, path, pieceSize * F_0_333, -pieceSize * F_0_666);
		drawLeftSegmentA(pieceSize, path, -pieceSize * F_0_666, pieceSize * F_0_333);
	}

	/**
	 * Each trace calls these hooks in the order lower side, right side, upper side, left side, so
	 * the top hooks draw a cell's lower side and the bottom hooks its upper side. Every trace that
	 * does not begin with drawHorizontalSegment begins with a top hook on an empty path, so the
	 * top hooks must start the contour themselves.
	 */
	protected abstract void drawTopSegmentA(final float pieceSize, final Path path, final float dX, final float dY);

	protected abstract void drawTopSegmentB(final float pieceSize, final Path path, final float dX, final float dY);

	protected abstract void drawRightSegmentA(final float pieceSize, final Path path, final float dX, final float dY);

	protected abstract void drawRightSegmentB(final float pieceSize, final Path path, final float dX, final float dY);

	protected abstract void drawLeftSegmentA(final float pieceSize, final Path path, final float dX, final float dY);

	protected abstract void drawLeftSegmentB(final float pieceSize, final Path path, final float dX, final float dY);

	protected abstract void drawBottomSegmentA(final float pieceSize, final Path path, final float dX, final float dY);

	protected abstract void drawBottomSegmentB(final float pieceSize, final Path path, final float dX, final float dY);
}
