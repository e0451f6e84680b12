/*
 * Builds piece outlines into an android.graphics.Path from four wavy cubic runs, each scaled by
 * tileSize and offset by xShift and yShift. Only the horizontal run starts with moveTo, so the
 * other three rely on an earlier moveTo in the same path. The A and B variants of each side call
 * the same helper, so both give the same shape. Every control point lies within 0.2 * tileSize of
 * its edge line, and a cubic Bézier stays inside the hull of its control points, so the outline
 * never strays further than that.
 */
package com.belrivo.ninjamaskpuzzle.edge;

import android.content.Context;
import android.graphics.Path;

import com.belrivo.ninjamaskpuzzle.model.Parameters;

public class BulgeEdgeShape extends PieceShape {

    public BulgeEdgeShape(int puzzleSize, float imageSize) {
        super(puzzleSize, imageSize);
    }

    public BulgeEdgeShape(Context context, Parameters parameters) {
        super(context, parameters);
    }

    /**
     * Continues from the current point, with no moveTo, along y = tileSize and ends at x = 0. It
     * is curveHorizontalEdge traced backwards, so both trace one identical curve.
     */
    private void curveToBottomLeft(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * .9f + xShift, tileSize * 1.1f + yShift, tileSize * .7f + xShift, tileSize * 1.1f + yShift, tileSize * .8f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * 1f + xShift, tileSize * .8f + yShift, tileSize * .3f + xShift, tileSize * .8f + yShift, tileSize * .5f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .7f + xShift, tileSize * 1.2f + yShift, tileSize * 0f + xShift, tileSize * 1.2f + yShift, tileSize * .2f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .3f + xShift, tileSize * .9f + yShift, tileSize * .1f + xShift, tileSize * .9f + yShift, tileSize * 0f + xShift, tileSize + yShift);
    }

    /**
     * Starts a new contour at (xShift, tileSize + yShift) and runs right along y = tileSize in
     * four cubics ending at x = .2, .5, .8 and 1 times tileSize. The controls alternate above and
     * below the line, which gives the wave. With tileSize 100, xShift 10 and yShift 20, the
     * contour begins at (10, 120) and its first cubic ends at (30, 120) via controls (20, 110) and
     * (40, 110).
     */
    private void curveHorizontalEdge(float tileSize, Path path, float xShift, float yShift) {
        path.moveTo(tileSize * 0f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .1f + xShift, tileSize * .9f + yShift, tileSize * .3f + xShift, tileSize * .9f + yShift, tileSize * .2f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * 0f + xShift, tileSize * 1.2f + yShift, tileSize * .7f + xShift, tileSize * 1.2f + yShift, tileSize * .5f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .3f + xShift, tileSize * .8f + yShift, tileSize * 1f + xShift, tileSize * .8f + yShift, tileSize * .8f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .7f + xShift, tileSize * 1.1f + yShift, tileSize * .9f + xShift, tileSize * 1.1f + yShift, tileSize * 1f + xShift, tileSize + yShift);
    }

    /**
     * Runs up along x = tileSize from the current point to y = 0. This is curveDownEdge in
     * reverse.
     */
    private void curveTopRight(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * .9f + xShift, tileSize * .9f + yShift, tileSize * .9f + xShift, tileSize * .7f + yShift, tileSize * 1f + xShift, tileSize * .8f + yShift);
        path.cubicTo(tileSize * 1.2f + xShift, tileSize * 1f + yShift, tileSize * 1.2f + xShift, tileSize * .3f + yShift, tileSize * 1f + xShift, tileSize * .5f + yShift);
        path.cubicTo(tileSize * .8f + xShift, tileSize * .7f + yShift, tileSize * .8f + xShift, tileSize * 0f + yShift, tileSize * 1f + xShift, tileSize * .2f + yShift);
        path.cubicTo(tileSize * 1.1f + xShift, tileSize * .3f + yShift, tileSize * 1.1f + xShift, tileSize * .1f + yShift, tileSize * 1f + xShift, tileSize * 0f + yShift);
    }

    /**
     * Runs down along x = tileSize from y = 0 to y = tileSize, with end points at .2, .5, .8 and 1
     * times tileSize and controls swinging between x = .8 and 1.2 times tileSize. With no moveTo,
     * it assumes the current point is already at (tileSize + xShift, yShift); from anywhere else,
     * the first cubic starts from that other point.
     */
    private void curveDownEdge(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * 1.1f + xShift, tileSize * .1f + yShift, tileSize * 1.1f + xShift, tileSize * .3f + yShift, tileSize * 1f + xShift, tileSize * .2f + yShift);
        path.cubicTo(tileSize * .8f + xShift, tileSize * 0f + yShift, tileSize * .8f + xShift, tileSize * .7f + yShift, tileSize * 1f + xShift, tileSize * .5f + yShift);
        path.cubicTo(tileSize * 1.2f + xShift, tileSize * .3f + yShift, tileSize * 1.2f + xShift, tileSize * 1f + yShift, tileSize * 1f + xShift, tileSize * .8f + yShift);
        path.cubicTo(tileSize * .9f + xShift, tileSize * .7f + yShift, tileSize * .9f + xShift, tileSize * .9f + yShift, tileSize * 1f + xShift, tileSize * 1f + yShift);
    }

    /**
     * A and B draw the same curve here, so whichever variant is requested gives an identical top
     * edge.
     */
    @Override
    protected void drawTopSegmentA(float tileSize, Path path, float xShift, float yShift) {
        curveHorizontalEdge(tileSize, path, xShift, yShift);
    }

    @Override
    protected void drawTopSegmentB(float tileSize, Path path, float xShift, float yShift) {
        curveHorizontalEdge(tileSize, path, xShift, yShift);
    }

    @Override
    protected void drawLeftSegmentA(float tileSize, Path path, float xShift, float yShift) {
        curveDownEdge(tileSize, path, xShift, yShift);
    }

    @Override
    protected void drawLeftSegmentB(float tileSize, Path path, float xShift, float yShift) {
        curveDownEdge(tileSize, path, xShift, yShift);
    }

    /**
     * The right side rises from (tileSize + xShift, tileSize + yShift) to (tileSize + xShift,
     * yShift), so it expects the current point at that bottom-right corner.
     */
    @Override
    protected void drawRightSegmentA(float tileSize, Path path, float xShift, float yShift) {
        curveTopRight(tileSize, path, xShift, yShift);
    }

    @Override
    protected void drawRightSegmentB(float tileSize, Path path, float xShift, float yShift) {
        curveTopRight(tileSize, path, xShift, yShift);
    }

    @Override
    protected void drawBottomSegmentA(float tileSize, Path path, float xShift, float yShift) {
        curveToBottomLeft(tileSize, path, xShift, yShift);
    }

    @Override
    protected void drawBottomSegmentB(float tileSize, Path path, float xShift, float yShift) {
        curveToBottomLeft(tileSize, path, xShift, yShift);
    }


}
