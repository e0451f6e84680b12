/*
 * Gives pieces S-shaped edges: each of the eight segment hooks from PieceShape maps to one of four
 * cubic Bézier helpers, and the A and B variants of each side draw the same curve. Each helper
 * draws one side of a pieceSize square shifted by dx and dy, with its two control points a fifth
 * of pieceSize off that side in opposite directions.
 */
package com.belrivo.ninjamaskpuzzle.edge;

import android.content.Context;
import android.graphics.Path;

import com.belrivo.ninjamaskpuzzle.model.Parameters;

public class CurvedPieceShape extends PieceShape {
	public CurvedPieceShape(final int puzzleSize, final float imageSize) {
		super(puzzleSize, imageSize);
	}

	public CurvedPieceShape(final Context context, final Parameters parameters) {
		super(context, parameters);
	}

	/**
	 * Continues from the current point to (dx, pieceSize + dy), with control points at 0.6 and
	 * then 0.4 of pieceSize along x; PieceShape raises dy so this runs right to left along the
	 * cell's upper side.
	 */
	private void curveToBottomLeft(final float pieceSize, final Path path, final float dx, final float dy) {
		path.cubicTo(pieceSize * .6f + dx, pieceSize * .8f + dy,
			pieceSize * .4f + dx, pieceSize * 1.2f + dy,
			0 + dx, pieceSize + dy);
	}

	/**
	 * Unlike the other helpers, this one starts a new contour with moveTo, then runs left to right
	 * along y = pieceSize + dy; PieceShape therefore calls a top hook first on an empty path.
	 */
	private void curveHorizontalEdge(final float pieceSize, final Path path, final float dx, final float dy) {
		path.moveTo(0 + dx, pieceSize + dy);
		path.cubicTo(pieceSize * .4f + dx, pieceSize * 1.2f + dy,
			pieceSize * .6f + dx, pieceSize * .8f + dy,
			pieceSize + dx, pieceSize + dy);
	}

	/**
	 * Runs down to (pieceSize + dx, pieceSize + dy), bending x by a fifth of pieceSize each way;
	 * PieceShape shifts dx left so the curve traces the cell's left side.
	 */
	private void curveDownEdge(final float pieceSize, final Path path, final float dx, final float dy) {
		path.cubicTo(pieceSize * .8f + dx, pieceSize * .4f + dy,
			pieceSize * 1.2f + dx, pieceSize * .6f + dy,
			pieceSize + dx, pieceSize + dy);
	}

	/**
	 * Runs up from the current point to (pieceSize + dx, dy), with control points mirroring
	 * curveDownEdge, and forms the cell's right side.
	 */
	private void curveTopRight(final float pieceSize, final Path path, final float dx, final float dy) {
		path.cubicTo(pieceSize * 1.2f + dx, pieceSize * .6f + dy,
			pieceSize * .8f + dx, pieceSize * .4f + dy,
			pieceSize + dx, 0 + dy);
	}

	@Override
	protected void drawTopSegmentA(final float pieceSize, final Path path, final float dX, final float dY) {
		curveHorizontalEdge(pieceSize, path, dX, dY);
	}

	@Override
	protected void drawTopSegmentB(final float pieceSize, final Path path, final float dX, final float dY) {
		curveHorizontalEdge(pieceSize, path, dX, dY);
	}

	@Override
	protected void drawLeftSegmentA(final float pieceSize, final Path path, final float dX, final float dY) {
		curveDownEdge(pieceSize, path, dX, dY);
	}

	@Override
	protected void drawLeftSegmentB(final float pieceSize, final Path path, final float dX, final float dY) {
		curveDownEdge(pieceSize, path, dX, dY);
	}

	@Override
	protected void drawRightSegmentA(final float pieceSize, final Path path, final float dX, final float dY) {
		curveTopRight(pieceSize, path, dX, dY);
	}

	@Override
	protected void drawRightSegmentB(final float pieceSize, final Path path, final float dX, final float dY) {
		curveTopRight(pieceSize, path, dX, dY);
	}

	@Override
	protected void drawBottomSegmentA(final float pieceSize, final Path path, final float dX, final float dY) {
		curveToBottomLeft(pieceSize, path, dX, dY);
	}

	@Override
	protected void drawBottomSegmentB(final float pieceSize, final Path path, final float dX, final float dY) {
		curveToBottomLeft(pieceSize, path, dX, dY);
	}
}
