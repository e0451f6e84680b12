/*
 * Builds piece outlines in which each side is three cubics: a shoulder to 0.4 * tileSize, a round
 * knob to 0.6 * tileSize, and a shoulder to the far corner. The A and B variants of a side mirror
 * each other across the edge line, so the knob bulges one way in A and the other way in B. Only
 * the top segments call moveTo; the rest continue from the path's current point. Each bottom
 * segment is its top segment traced backwards, and each right segment is its left segment traced
 * backwards.
 */
package com.belrivo.ninjamaskpuzzle.edge;

import android.content.Context;
import android.graphics.Path;

import com.belrivo.ninjamaskpuzzle.model.Parameters;

public class NotchEdgeShape extends PieceShape {

    public NotchEdgeShape(int puzzleSize, float imageSize) {
        super(puzzleSize, imageSize);
    }

    public NotchEdgeShape(Context context, Parameters parameters) {
        super(context, parameters);
    }

    /**
     * Begins a contour at (xShift, tileSize + yShift). The knob's end points sit at x = .4 and .6
     * while its controls spread to x = .1 and .9, which makes the knob wider than its neck. With
     * tileSize 100 and no shift, the knob runs from (40, 100) to (60, 100) via controls (10, 130)
     * and (90, 130), so it bulges toward larger y.
     */
    @Override
    protected void drawTopSegmentA(float tileSize, Path path, float xShift, float yShift) {
        path.moveTo(tileSize * 0f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .1f + xShift, tileSize * .9f + yShift, tileSize * .5f + xShift, tileSize * .9f + yShift, tileSize * .4f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .1f + xShift, tileSize * 1.3f + yShift, tileSize * .9f + xShift, tileSize * 1.3f + yShift, tileSize * .6f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .5f + xShift, tileSize * .9f + yShift, tileSize * .9f + xShift, tileSize * .9f + yShift, tileSize * 1f + xShift, tileSize + yShift);
    }

    /**
     * Mirror of segment A across y = tileSize: the shoulder controls sit at 1.1 and the knob
     * controls at 0.7 times tileSize, so the knob points toward smaller y.
     */
    @Override
    protected void drawTopSegmentB(float tileSize, Path path, float xShift, float yShift) {
        path.moveTo(tileSize * 0f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .1f + xShift, tileSize * 1.1f + yShift, tileSize * .5f + xShift, tileSize * 1.1f + yShift, tileSize * .4f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .1f + xShift, tileSize * .7f + yShift, tileSize * .9f + xShift, tileSize * .7f + yShift, tileSize * .6f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .5f + xShift, tileSize * 1.1f + yShift, tileSize * .9f + xShift, tileSize * 1.1f + yShift, tileSize * 1f + xShift, tileSize + yShift);
    }

    /**
     * Expects the current point at (tileSize + xShift, yShift) and runs down x = tileSize to y =
     * tileSize. The knob controls at x = 0.7 * tileSize make it point toward smaller x; segment B
     * mirrors it toward 1.3.
     */
    @Override
    protected void drawLeftSegmentA(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * 1.1f + xShift, tileSize * .1f + yShift, tileSize * 1.1f + xShift, tileSize * .5f + yShift, tileSize * 1f + xShift, tileSize * .4f + yShift);
        path.cubicTo(tileSize * .7f + xShift, tileSize * .1f + yShift, tileSize * .7f + xShift, tileSize * .9f + yShift, tileSize * 1f + xShift, tileSize * .6f + yShift);
        path.cubicTo(tileSize * 1.1f + xShift, tileSize * .5f + yShift, tileSize * 1.1f + xShift, tileSize * .9f + yShift, tileSize * 1f + xShift, tileSize + yShift);
    }

    @Override
    protected void drawLeftSegmentB(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * .9f + xShift, tileSize * .1f + yShift, tileSize * .9f + xShift, tileSize * .5f + yShift, tileSize * 1f + xShift, tileSize * .4f + yShift);
        path.cubicTo(tileSize * 1.3f + xShift, tileSize * .1f + yShift, tileSize * 1.3f + xShift, tileSize * .9f + yShift, tileSize * 1f + xShift, tileSize * .6f + yShift);
        path.cubicTo(tileSize * .9f + xShift, tileSize * .5f + yShift, tileSize * .9f + xShift, tileSize * .9f + yShift, tileSize * 1f + xShift, tileSize + yShift);
    }

    /**
     * Climbs from (tileSize, tileSize) to (tileSize, 0) using the cubics of drawLeftSegmentA in
     * reverse order with their controls swapped, so both trace one curve within the shifted frame.
     */
    @Override
    protected void drawRightSegmentA(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * 1.1f + xShift, tileSize * .9f + yShift, tileSize * 1.1f + xShift, tileSize * .5f + yShift, tileSize * 1f + xShift, tileSize * .6f + yShift);
        path.cubicTo(tileSize * .7f + xShift, tileSize * .9f + yShift, tileSize * .7f + xShift, tileSize * .1f + yShift, tileSize * 1f + xShift, tileSize * .4f + yShift);
        path.cubicTo(tileSize * 1.1f + xShift, tileSize * .5f + yShift, tileSize * 1.1f + xShift, tileSize * .1f + yShift, tileSize * 1f + xShift, tileSize * 0f + yShift);
    }

    @Override
    protected void drawRightSegmentB(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * .9f + xShift, tileSize * .9f + yShift, tileSize * .9f + xShift, tileSize * .5f + yShift, tileSize * 1f + xShift, tileSize * .6f + yShift);
        path.cubicTo(tileSize * 1.3f + xShift, tileSize * .9f + yShift, tileSize * 1.3f + xShift, tileSize * .1f + yShift, tileSize * 1f + xShift, tileSize * .4f + yShift);
        path.cubicTo(tileSize * .9f + xShift, tileSize * .5f + yShift, tileSize * .9f + xShift, tileSize * .1f + yShift, tileSize * 1f + xShift, tileSize * 0f + yShift);
    }

    /**
     * Traces drawTopSegmentA backwards, from an assumed current point at (tileSize + xShift,
     * tileSize + yShift) to (xShift, tileSize + yShift), with the knob toward larger y.
     */
    @Override
    protected void drawBottomSegmentA(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * .9f + xShift, tileSize * .9f + yShift, tileSize * .5f + xShift, tileSize * .9f + yShift, tileSize * .6f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .9f + xShift, tileSize * 1.3f + yShift, tileSize * .1f + xShift, tileSize * 1.3f + yShift, tileSize * .4f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .5f + xShift, tileSize * .9f + yShift, tileSize * .1f + xShift, tileSize * .9f + yShift, tileSize * 0f + xShift, tileSize + yShift);
    }

    @Override
    protected void drawBottomSegmentB(float tileSize, Path path, float xShift, float yShift) {
        path.cubicTo(tileSize * .9f + xShift, tileSize * 1.1f + yShift, tileSize * .5f + xShift, tileSize * 1.1f + yShift, tileSize * .6f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .9f + xShift, tileSize * .7f + yShift, tileSize * .1f + xShift, tileSize * .7f + yShift, tileSize * .4f + xShift, tileSize + yShift);
        path.cubicTo(tileSize * .5f + xShift, tileSize * 1.1f + yShift, tileSize * .1f + xShift, tileSize * 1.1f + yShift, tileSize * 0f + xShift, tileSize + yShift);
    }
}
