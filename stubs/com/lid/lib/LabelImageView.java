/*
 * Stand-in for com.lid.lib.LabelImageView, which no registry here serves: an ImageView that draws
 * its label text on a band across the top-left corner while the label is visible.
 */
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LabelImageView extends ImageView {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String labelText = "";
    private boolean labelVisual;

    /**
     * Unlike the library, no label attributes are read from the layout XML, so colour, text size
     * and band position come only from the fixed values here.
     */
    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.rgb(46, 125, 50));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    public void setLabelVisual(boolean visual) {
        labelVisual = visual;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!labelVisual) {
            return;
        }
        float side = Math.min(getWidth(), getHeight()) / 2f;
        float band = side / 3f;
        Path path = new Path();
        path.moveTo(side - band, 0);
        path.lineTo(side, 0);
        path.lineTo(0, side);
        path.lineTo(0, side - band);
        path.close();
        canvas.drawPath(path, bandPaint);
        // Turned by -45 degrees about the corner's midpoint, the band lies level above that point.
        float thickness = band / (float) Math.sqrt(2);
        textPaint.setTextSize(thickness * 0.6f);
        canvas.save();
        canvas.rotate(-45, side / 2f, side / 2f);
        canvas.drawText(labelText, side / 2f, side / 2f - thickness / 2f + textPaint.getTextSize() / 3f, textPaint);
        canvas.restore();
    }
}
