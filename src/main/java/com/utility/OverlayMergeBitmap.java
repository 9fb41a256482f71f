package com.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Bitmap helpers behind the effects: grayscale and sepia copies, and blending art over a photo.
 */
public class OverlayMergeBitmap {

	/** A new bitmap of the same size with every pixel turned gray. */
	public static Bitmap toGrayscale(Bitmap src) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		return filtered(src, matrix);
	}

	/** A new bitmap of the same size in brown sepia tones. */
	public static Bitmap toSepia(Bitmap src) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		ColorMatrix tint = new ColorMatrix();
		tint.setScale(1f, 0.85f, 0.65f, 1f);
		matrix.postConcat(tint);
		return filtered(src, matrix);
	}

	/**
	 * A mutable copy of base with art stretched over its whole area and drawn with the given
	 * transfer mode. Neither input is changed.
	 */
	public static Bitmap GrayScaleAndOverlay(Bitmap base, Bitmap art, PorterDuffXfermode mode) {
		Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setXfermode(mode);
		canvas.drawBitmap(art, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
		return result;
	}

	private static Bitmap filtered(Bitmap src, ColorMatrix matrix) {
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		canvas.drawBitmap(src, 0, 0, paint);
		return result;
	}
}
