package com.belrivo.ninjamaskpuzzle.edge;

import android.content.Context;
import android.graphics.Bitmap;

import com.belrivo.ninjamaskpuzzle.enums.Level;
import com.belrivo.ninjamaskpuzzle.model.Parameters;

import java.util.List;

public class ShapeFactory {
	// Creates the piece bitmaps with the shape that belongs to the level
	public static List<Bitmap> create(Context context, final Parameters parameters) {

		// A null level matches neither test and falls through to BulgeEdgeShape, like any level
		// other than EASY or MEDIUM.
		List<Bitmap> pieces = null;

		// Easy puzzles
		if (parameters.getLevel() == Level.EASY) {
			pieces = new CurvedPieceShape(context,parameters).createPieces();

		// Medium puzzles
		}else if(parameters.getLevel() == Level.MEDIUM) {
			pieces = new NotchEdgeShape(context,parameters).createPieces();

		// All other levels
		} else {
			pieces = new BulgeEdgeShape(context,parameters).createPieces();
		}
		return pieces;
	}
}
