/*
 * Previews a puzzle cut pattern by drawing a mask over a background bitmap. setBitmap must be
 * called before setLevel, which reads the background width to render the mask for the level's
 * shape and then redraws.
 */
package com.belrivo.ninjamaskpuzzle.customize_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belrivo.ninjamaskpuzzle.edge.BulgeEdgeShape;
import com.belrivo.ninjamaskpuzzle.edge.CurvedPieceShape;
import com.belrivo.ninjamaskpuzzle.edge.NotchEdgeShape;
import com.belrivo.ninjamaskpuzzle.enums.Level;

public class CustomizeView extends View {

	private final Paint paint;
	private Bitmap maskBitmap;
	private Bitmap backgroundBitmap;

	public CustomizeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Always returns false; gridSize and the background width are passed to the shape chosen for
	 * EASY, MEDIUM or HARD.
	 */
	public boolean setLevel(Level level, int gridSize) {
		// Recycle bitmap if existed
		if (maskBitmap != null) {
			maskBitmap.recycle();
		}
		// Set mask bitmap with respect to level
		if (level == Level.EASY) {
			maskBitmap = (new CurvedPieceShape(gridSize, backgroundBitmap.getWidth())).renderPreview();
		} else if (level == Level.MEDIUM) {
			maskBitmap = (new NotchEdgeShape(gridSize, backgroundBitmap.getWidth())).renderPreview();
		} else if (level == Level.HARD) {
			maskBitmap = (new BulgeEdgeShape(gridSize, backgroundBitmap.getWidth())).renderPreview();
		}

		invalidate();

		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until both bitmaps exist; the mask is drawn second so it sits on top,
		// and both are drawn at the origin.
		if (backgroundBitmap != null && maskBitmap != null) {
			canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
			canvas.drawBitmap(maskBitmap, 0, 0, paint); 
		}
	}

	public void setBitmap(Bitmap bitmap){
		backgroundBitmap = bitmap;
	}
}
